/*
 * Wraps a MaterialButton inflated from filter_button inside a FrameLayout, so text, selection
 * state and click listeners set on the wrapper all go to the inner button instead.
 */
package org.zallevia.assetlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;

public class FilterButton extends FrameLayout {
    /**
     * Set by init in every constructor; each forwarding method relies on it being non-null.
     */
    private MaterialButton button;

    public FilterButton(Context context) {
        super(context);
        init(context);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With this as root the layout is attached and the wrapper itself is returned, so the
        // lookup searches the new children.
        View v = inflate(context, R.layout.filter_button, this);
        button = v.findViewById(R.id.material_button);
    }

    public void setText(String text) {
        button.setText(text);
    }

    public CharSequence getText() {
        return button.getText();
    }

    /**
     * Returns the inner button, not this wrapper.
     */
    public View getView() {
        return button;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the inner button changes; the wrapper's own selected state stays as it was.
        button.setSelected(selected);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
