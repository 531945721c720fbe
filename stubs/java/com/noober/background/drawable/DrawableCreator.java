// Stand-in for BackgroundLibrary (com.noober.background), not served by the registry: only the members this app calls.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import java.util.ArrayList;
import java.util.List;

/** Builds a GradientDrawable (or a StateListDrawable of them, when state colours or drawables are set). */
public class DrawableCreator {
    private DrawableCreator() {
    }

    public static class Builder {
        private int shape = GradientDrawable.RECTANGLE;
        private Integer solidColor;
        private float cornersRadius;
        private float[] corners;
        private int strokeWidth;
        private Integer strokeColor;
        private float strokeDashWidth;
        private float strokeDashGap;
        private int[] gradientColors;
        private int gradientAngle = -1;
        private int gradientType = GradientDrawable.LINEAR_GRADIENT;
        private float gradientRadius;
        private Integer rippleColor;
        /** Per state: the state attribute (negative for "not"), and its solid colour, stroke colour or drawable. */
        private final List<int[]> stateColors = new ArrayList<>();
        private final List<Object[]> stateDrawables = new ArrayList<>();

        public Builder() {
        }

        /**
         * This stub takes a GradientDrawable shape constant, where the library's Builder takes its
         * own DrawableCreator.Shape enum.
         */
        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setSolidColor(int color) {
            this.solidColor = color;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            this.cornersRadius = radius;
            return this;
        }

        public Builder setCornersRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            this.corners = new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft,
                    bottomLeft};
            return this;
        }

        public Builder setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            this.strokeColor = color;
            return this;
        }

        public Builder setStrokeDashWidth(float width) {
            this.strokeDashWidth = width;
            return this;
        }

        public Builder setStrokeDashGap(float gap) {
            this.strokeDashGap = gap;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            this.gradientColors = new int[] {startColor, endColor};
            return this;
        }

        public Builder setGradientColor(int startColor, int centerColor, int endColor) {
            this.gradientColors = new int[] {startColor, centerColor, endColor};
            return this;
        }

        /** Angle in degrees, a multiple of 45; 0 runs left to right, 90 bottom to top. */
        public Builder setGradientAngle(int angle) {
            this.gradientAngle = angle;
            return this;
        }

        public Builder setGradient(int type) {
            this.gradientType = type;
            return this;
        }

        public Builder setGradientRadius(float radius) {
            this.gradientRadius = radius;
            return this;
        }

        public Builder setRipple(boolean enable, int color) {
            this.rippleColor = enable ? color : null;
            return this;
        }

        /** A solid colour for one state; state is an android.R.attr.state_* value, negated for its absence. */
        public Builder setStateSolidColor(int state, int color) {
            stateColors.add(new int[] {state, 0, color});
            return this;
        }

        public Builder setStateStrokeColor(int state, int color) {
            stateColors.add(new int[] {state, 1, color});
            return this;
        }

        public Builder setStateDrawable(int state, Drawable drawable) {
            stateDrawables.add(new Object[] {state, drawable});
            return this;
        }

        public Drawable build() {
            Drawable result;
            if (stateColors.isEmpty() && stateDrawables.isEmpty()) {
                result = shapeDrawable(solidColor, strokeColor);
            } else {
                StateListDrawable states = new StateListDrawable();
                for (Object[] entry : stateDrawables) {
                    states.addState(new int[] {(Integer) entry[0]}, (Drawable) entry[1]);
                }
                List<Integer> done = new ArrayList<>();
                for (int[] entry : stateColors) {
                    if (done.contains(entry[0])) {
                        continue;
                    }
                    done.add(entry[0]);
                    Integer solid = solidColor;
                    Integer stroke = strokeColor;
                    for (int[] other : stateColors) {
                        if (other[0] == entry[0]) {
                            if (other[1] == 0) {
                                solid = other[2];
                            } else {
                                stroke = other[2];
                            }
                        }
                    }
                    states.addState(new int[] {entry[0]}, shapeDrawable(solid, stroke));
                }
                states.addState(new int[] {}, shapeDrawable(solidColor, strokeColor));
                result = states;
            }
            if (rippleColor != null) {
                return new RippleDrawable(ColorStateList.valueOf(rippleColor), result, null);
            }
            return result;
        }

        private GradientDrawable shapeDrawable(Integer solid, Integer stroke) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            if (corners != null) {
                drawable.setCornerRadii(corners);
            } else if (cornersRadius > 0) {
                drawable.setCornerRadius(cornersRadius);
            }
            if (gradientColors != null) {
                drawable.setColors(gradientColors);
                drawable.setGradientType(gradientType);
                if (gradientRadius > 0) {
                    drawable.setGradientRadius(gradientRadius);
                }
                if (gradientAngle >= 0) {
                    drawable.setOrientation(orientation(gradientAngle));
                }
            } else if (solid != null) {
                drawable.setColor(solid);
            }
            if (strokeWidth > 0 && stroke != null) {
                drawable.setStroke(strokeWidth, stroke, strokeDashWidth, strokeDashGap);
            }
            return drawable;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360) {
                case 45:
                    return GradientDrawable.Orientation.BL_TR;
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135:
                    return GradientDrawable.Orientation.BR_TL;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225:
                    return GradientDrawable.Orientation.TR_BL;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315:
                    return GradientDrawable.Orientation.TL_BR;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
