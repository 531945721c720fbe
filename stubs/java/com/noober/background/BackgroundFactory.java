// Stand-in for BackgroundLibrary (com.noober.background), not served by the registry: only the members this app calls.
package com.noober.background;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.noober.background.drawable.DrawableCreator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the bl_* attributes of a view's XML tag (by name, from the app namespace) and sets the background they
 * describe: shape, solid colour, corners, stroke, gradient, per-state colours or drawables, ripple; per-state text
 * colours go to a TextView's text colour.
 */
public final class BackgroundFactory {
    private static final String[] STATE_NAMES = {"pressed", "checked", "selected", "enabled", "focused", "activated"};
    private static final int[] STATE_ATTRS = {android.R.attr.state_pressed, android.R.attr.state_checked,
            android.R.attr.state_selected, android.R.attr.state_enabled, android.R.attr.state_focused,
            android.R.attr.state_activated};

    /**
     * The constructor is private in this stub, so it cannot be set as a LayoutInflater factory as
     * the library's BackgroundFactory is; only the static setViewBackground is offered.
     */
    private BackgroundFactory() {
    }

    public static void setViewBackground(Context context, AttributeSet attrs, View view) {
        if (attrs == null) {
            return;
        }
        Map<String, Integer> values = new HashMap<>();
        Map<String, Integer> resources = new HashMap<>();
        Map<String, String> raw = new HashMap<>();
        // Only attributes written on the tag itself are read, so bl_* values given through a style
        // or a theme attribute are not seen; the library reads them with obtainStyledAttributes,
        // which resolves both.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
            if (!name.startsWith("bl_")) {
                continue;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) {
                resources.put(name, res);
            } else {
                raw.put(name, attrs.getAttributeValue(i));
            }
            values.put(name, i);
        }
        if (values.isEmpty()) {
            return;
        }
        Resources r = context.getResources();
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        boolean background = false;
        String shape = string(raw, "bl_shape");
        if (shape != null) {
            builder.setShape(shapeOf(shape));
            background = true;
        }
        Integer solid = color(context, raw, resources, "bl_solid_color");
        if (solid != null) {
            builder.setSolidColor(solid);
            background = true;
        }
        Float radius = dimension(r, raw, resources, "bl_corners_radius");
        if (radius != null) {
            builder.setCornersRadius(radius);
        }
        Float tl = dimension(r, raw, resources, "bl_corners_topLeftRadius");
        Float tr = dimension(r, raw, resources, "bl_corners_topRightRadius");
        Float br = dimension(r, raw, resources, "bl_corners_bottomRightRadius");
        Float bl = dimension(r, raw, resources, "bl_corners_bottomLeftRadius");
        if (tl != null || tr != null || br != null || bl != null) {
            builder.setCornersRadius(orZero(tl), orZero(tr), orZero(br), orZero(bl));
        }
        Float strokeWidth = dimension(r, raw, resources, "bl_stroke_width");
        if (strokeWidth != null) {
            builder.setStrokeWidth(Math.round(strokeWidth));
            background = true;
        }
        Integer strokeColor = color(context, raw, resources, "bl_stroke_color");
        if (strokeColor != null) {
            builder.setStrokeColor(strokeColor);
        }
        Float dashWidth = dimension(r, raw, resources, "bl_stroke_dashWidth");
        if (dashWidth != null) {
            builder.setStrokeDashWidth(dashWidth);
        }
        Float dashGap = dimension(r, raw, resources, "bl_stroke_dashGap");
        if (dashGap != null) {
            builder.setStrokeDashGap(dashGap);
        }
        Integer start = color(context, raw, resources, "bl_gradient_startColor");
        Integer center = color(context, raw, resources, "bl_gradient_centerColor");
        Integer end = color(context, raw, resources, "bl_gradient_endColor");
        if (start != null && end != null) {
            if (center != null) {
                builder.setGradientColor(start, center, end);
            } else {
                builder.setGradientColor(start, end);
            }
            background = true;
        }
        String angle = string(raw, "bl_gradient_angle");
        if (angle != null) {
            builder.setGradientAngle((int) Float.parseFloat(angle));
        }
        String type = string(raw, "bl_gradient_type");
        if (type != null) {
            builder.setGradient(gradientOf(type));
        }
        Float gradientRadius = dimension(r, raw, resources, "bl_gradient_gradientRadius");
        if (gradientRadius != null) {
            builder.setGradientRadius(gradientRadius);
        }
        List<int[]> textStates = new ArrayList<>();
        for (int s = 0; s < STATE_NAMES.length; s++) {
            for (int positive = 1; positive >= 0; positive--) {
                String prefix = "bl_" + (positive == 1 ? STATE_NAMES[s]
                        : "un" + Character.toUpperCase(STATE_NAMES[s].charAt(0)) + STATE_NAMES[s].substring(1));
                int state = positive == 1 ? STATE_ATTRS[s] : -STATE_ATTRS[s];
                Integer stateSolid = color(context, raw, resources, prefix + "_solid_color");
                if (stateSolid != null) {
                    builder.setStateSolidColor(state, stateSolid);
                    background = true;
                }
                Integer stateStroke = color(context, raw, resources, prefix + "_stroke_color");
                if (stateStroke != null) {
                    builder.setStateStrokeColor(state, stateStroke);
                    background = true;
                }
                Drawable stateDrawable = drawable(context, raw, resources, prefix + "_drawable");
                if (stateDrawable != null) {
                    builder.setStateDrawable(state, stateDrawable);
                    background = true;
                }
                Integer textColor = color(context, raw, resources, prefix + "_textColor");
                if (textColor != null) {
                    textStates.add(new int[] {state, textColor});
                }
            }
        }
        String ripple = string(raw, "bl_ripple_enable");
        if ("true".equals(ripple)) {
            Integer rippleColor = color(context, raw, resources, "bl_ripple_color");
            builder.setRipple(true, rippleColor == null ? 0x33000000 : rippleColor);
            background = true;
        }
        if (background) {
            view.setBackground(builder.build());
        }
        if (!textStates.isEmpty() && view instanceof TextView) {
            TextView textView = (TextView) view;
            int[][] states = new int[textStates.size() + 1][];
            int[] colors = new int[textStates.size() + 1];
            for (int i = 0; i < textStates.size(); i++) {
                states[i] = new int[] {textStates.get(i)[0]};
                colors[i] = textStates.get(i)[1];
            }
            states[textStates.size()] = new int[] {};
            colors[textStates.size()] = textView.getCurrentTextColor();
            textView.setTextColor(new ColorStateList(states, colors));
        }
    }

    private static float orZero(Float value) {
        return value == null ? 0f : value;
    }

    private static String string(Map<String, String> raw, String name) {
        return raw.get(name);
    }

    private static int shapeOf(String value) {
        switch (value) {
            case "oval":
            case "1":
                return GradientDrawable.OVAL;
            case "line":
            case "2":
                return GradientDrawable.LINE;
            case "ring":
            case "3":
                return GradientDrawable.RING;
            default:
                return GradientDrawable.RECTANGLE;
        }
    }

    private static int gradientOf(String value) {
        switch (value) {
            case "radial":
            case "1":
                return GradientDrawable.RADIAL_GRADIENT;
            case "sweep":
            case "2":
                return GradientDrawable.SWEEP_GRADIENT;
            default:
                return GradientDrawable.LINEAR_GRADIENT;
        }
    }

    private static Integer color(Context context, Map<String, String> raw, Map<String, Integer> resources, String name) {
        Integer res = resources.get(name);
        if (res != null) {
            return context.getResources().getColor(res, context.getTheme());
        }
        String value = raw.get(name);
        if (value == null || !value.startsWith("#")) {
            return null;
        }
        return Color.parseColor(value);
    }

    private static Drawable drawable(Context context, Map<String, String> raw, Map<String, Integer> resources, String name) {
        Integer res = resources.get(name);
        if (res != null) {
            return context.getResources().getDrawable(res, context.getTheme());
        }
        String value = raw.get(name);
        if (value != null && value.startsWith("#")) {
            return new android.graphics.drawable.ColorDrawable(Color.parseColor(value));
        }
        return null;
    }

    private static Float dimension(Resources r, Map<String, String> raw, Map<String, Integer> resources, String name) {
        Integer res = resources.get(name);
        if (res != null) {
            return r.getDimension(res);
        }
        String value = raw.get(name);
        if (value == null) {
            return null;
        }
        String[][] units = {{"dip", "" + TypedValue.COMPLEX_UNIT_DIP}, {"dp", "" + TypedValue.COMPLEX_UNIT_DIP},
                {"sp", "" + TypedValue.COMPLEX_UNIT_SP}, {"px", "" + TypedValue.COMPLEX_UNIT_PX},
                {"pt", "" + TypedValue.COMPLEX_UNIT_PT}, {"mm", "" + TypedValue.COMPLEX_UNIT_MM},
                {"in", "" + TypedValue.COMPLEX_UNIT_IN}};
        try {
            for (String[] unit : units) {
                if (value.endsWith(unit[0])) {
                    float number = Float.parseFloat(value.substring(0, value.length() - unit[0].length()));
                    return TypedValue.applyDimension(Integer.parseInt(unit[1]), number, r.getDisplayMetrics());
                }
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
