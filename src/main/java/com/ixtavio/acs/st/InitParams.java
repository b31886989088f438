package com.ixtavio.acs.st;

/**
 * Settings of the statistics kit: whether it starts the log kit itself and the package name its
 * events are reported under.
 */
public class InitParams {
    public final boolean isLoganInit;
    public final String pkgName;

    private InitParams(Builder builder) {
        isLoganInit = builder.isLoganInit;
        pkgName = builder.pkgName;
    }

    @Override
    public String toString() {
        return "InitParams{isLoganInit=" + isLoganInit + ", pkgName='" + pkgName + "'}";
    }

    public static class Builder {
        private boolean isLoganInit = true;
        private String pkgName;

        public Builder setIsLoganInit(boolean isLoganInit) {
            this.isLoganInit = isLoganInit;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
