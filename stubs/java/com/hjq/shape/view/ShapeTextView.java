// Stand-in for ShapeView (com.hjq.shape), not served by the registry: only the members this app calls.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import com.hjq.shape.builder.TextColorBuilder;

/** A TextView whose text can be painted with a gradient (getTextColorBuilder). */
public class ShapeTextView extends AppCompatTextView {
    private final TextColorBuilder textColorBuilder;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColorBuilder = new TextColorBuilder(this);
    }

    public TextColorBuilder getTextColorBuilder() {
        return textColorBuilder;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The gradient spans the text, so it follows the text's width.
        if (textColorBuilder != null && textColorBuilder.isTextGradientColors()) {
            textColorBuilder.intoTextColor();
        }
    }
}
