/*
 * Screen for a costume, sprite or backdrop library, whose toolbar title is chosen from the library
 * type passed in the launching intent; tapping the toolbar's up-navigation view closes the screen.
 */
package org.zallevia.assetlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AssetLibraryActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_MD5 = "EXTRA_MD5";
    /**
     * Intent key whose value must be a LibraryType, read back as a Serializable when the toolbar
     * is set up.
     */
    public static final String EXTRA_LIBRARY_TYPE = "EXTRA_LIBRARY_TYPE";
    public static final String TAG = "AssetLibraryActivity";

    public enum LibraryType {
        COSTUME,
        SPRITE,
        BACKDROP,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_library);
        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Blanks the built-in toolbar title, because the name is shown in the separate
        // library_title view.
        toolbar.setTitle("");

        // The cast throws ClassCastException if the extra holds some other Serializable type.
        LibraryType libraryType = (LibraryType) getIntent().getSerializableExtra(EXTRA_LIBRARY_TYPE);
        int titleId;
        switch (libraryType) {
            case SPRITE:
                titleId = R.string.sprite_library_title;
                break;
            case COSTUME:
                titleId = R.string.costume_library_title;
                break;
            case BACKDROP:
                titleId = R.string.backdrop_library_title;
                break;
            // Reached by no current enum constant, since all three map to a title string.
            default:
                throw new IllegalArgumentException("Invalid or missing library type: " + libraryType);
        }
        TextView titleTextView = toolbar.findViewById(R.id.library_title);
        titleTextView.setText(titleId);

        // Installed as the action bar only after its title view has been filled in.
        setSupportActionBar(toolbar);
        View upNavButton = toolbar.findViewById(R.id.library_up_navigation);
        // The activity itself is the listener, so onClick needs no check of which view fired.
        upNavButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Closes on any click, returning to whatever screen launched this one.
        this.finish();
    }
}
