// Stand-in for ShapeView (com.hjq.shape), not served by the registry: only the members this app calls.
package com.hjq.shape.builder;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/** Text colours of a ShapeTextView: one colour, or a left-to-right gradient across the text. */
public class TextColorBuilder {
    private final TextView textView;
    private int[] gradientColors;

    public TextColorBuilder(TextView textView) {
        this.textView = textView;
    }

    public TextColorBuilder setTextGradientColors(int[] colors) {
        this.gradientColors = colors;
        return this;
    }

    public boolean isTextGradientColors() {
        return gradientColors != null && gradientColors.length > 1 && !allSame(gradientColors);
    }

    private static boolean allSame(int[] colors) {
        for (int color : colors) {
            if (color != colors[0]) {
                return false;
            }
        }
        return true;
    }

    /** Applies the colours to the text view. */
    public void intoTextColor() {
        if (gradientColors == null || gradientColors.length == 0) {
            textView.getPaint().setShader(null);
            textView.invalidate();
            return;
        }
        if (!isTextGradientColors()) {
            textView.getPaint().setShader(null);
            textView.setTextColor(gradientColors[0]);
            return;
        }
        CharSequence text = textView.getText();
        float width = textView.getPaint().measureText(text == null ? "" : text.toString());
        if (width <= 0) {
            width = Math.max(1, textView.getWidth());
        }
        float left = textView.getCompoundPaddingLeft();
        textView.getPaint().setShader(new LinearGradient(left, 0, left + width, 0, gradientColors, null,
                Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
