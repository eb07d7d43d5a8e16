package org.zallevia.api;

/**
 * Body of ApiService.update; Gson writes the three fields as they are named.
 */
public class ProjectMetadata {
    final String title;
    final String description;
    final String instructions;

    public ProjectMetadata(String title, String description, String instructions) {
        this.title = title;
        this.description = description;
        this.instructions = instructions;
    }
}
