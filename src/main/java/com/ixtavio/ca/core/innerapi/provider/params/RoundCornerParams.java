package com.ixtavio.ca.core.innerapi.provider.params;

/**
 * Corner radii of a clipped view, in pixels, one per corner.
 */
public class RoundCornerParams {
    public final int topLeft;
    public final int topRight;
    public final int bottomLeft;
    public final int bottomRight;

    private RoundCornerParams(Builder builder) {
        topLeft = builder.topLeft;
        topRight = builder.topRight;
        bottomLeft = builder.bottomLeft;
        bottomRight = builder.bottomRight;
    }

    @Override
    public String toString() {
        return "RoundCornerParams{topLeft=" + topLeft + ", topRight=" + topRight + ", bottomLeft=" + bottomLeft
                + ", bottomRight=" + bottomRight + '}';
    }

    public static class Builder {
        private int topLeft;
        private int topRight;
        private int bottomLeft;
        private int bottomRight;

        public Builder setTopLeft(int topLeft) {
            this.topLeft = topLeft;
            return this;
        }

        public Builder setTopRight(int topRight) {
            this.topRight = topRight;
            return this;
        }

        public Builder setBottomLeft(int bottomLeft) {
            this.bottomLeft = bottomLeft;
            return this;
        }

        public Builder setBottomRight(int bottomRight) {
            this.bottomRight = bottomRight;
            return this;
        }

        public RoundCornerParams build() {
            return new RoundCornerParams(this);
        }
    }
}
