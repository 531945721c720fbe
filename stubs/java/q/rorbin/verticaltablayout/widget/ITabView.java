// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), not served by the registry: only the members this app calls.
package q.rorbin.verticaltablayout.widget;

/** A tab's parts: its title, and optional icon and badge. */
public interface ITabView {
    class TabTitle {
        public final String content;
        public final int textSize;
        public final int colorSelected;
        public final int colorNormal;

        TabTitle(Builder builder) {
            content = builder.content;
            textSize = builder.textSize;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int textSize = 16;
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;

            public Builder() {
            }

            public Builder setContent(String content) {
                this.content = content == null ? "" : content;
                return this;
            }

            public Builder setTextSize(int sp) {
                this.textSize = sp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** Icon drawables for the selected and normal state. */
    class TabIcon {
        public final int selectedIcon;
        public final int normalIcon;

        public TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }
    }

    /** A number (or text) shown at the tab's corner. */
    class TabBadge {
        public final String text;

        public TabBadge(String text) {
            this.text = text;
        }
    }
}
