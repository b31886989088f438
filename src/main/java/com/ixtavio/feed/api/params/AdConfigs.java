package com.ixtavio.feed.api.params;

/**
 * How ad views behave once shown: play, mute, screen and dialog choices and the splash logos.
 * Built once through Builder; the fields are read by the view binders.
 */
public class AdConfigs {

    public final int autoPlayType;
    public final int autoStopPlay;
    public final int keepScreenOnWhenPlaying;
    public final int showBlockingDialog;
    public final int playWithMute;
    public final int imageDuration;
    public final int splashTopLogo;
    public final int splashBottomLogo;
    public final boolean adClickAfterAdClose;
    public final boolean goneWhenClose;

    private AdConfigs(Builder builder) {
        autoPlayType = builder.autoPlayType;
        autoStopPlay = builder.autoStopPlay;
        keepScreenOnWhenPlaying = builder.keepScreenOnWhenPlaying;
        showBlockingDialog = builder.showBlockingDialog;
        playWithMute = builder.playWithMute;
        imageDuration = builder.imageDuration;
        splashTopLogo = builder.splashTopLogo;
        splashBottomLogo = builder.splashBottomLogo;
        adClickAfterAdClose = builder.adClickAfterAdClose;
        goneWhenClose = builder.goneWhenClose;
    }

    @Override
    public String toString() {
        return "AdConfigs{autoPlayType=" + autoPlayType + ", autoStopPlay=" + autoStopPlay
                + ", keepScreenOnWhenPlaying=" + keepScreenOnWhenPlaying + ", showBlockingDialog="
                + showBlockingDialog + ", playWithMute=" + playWithMute + ", imageDuration=" + imageDuration
                + ", adClickAfterAdClose=" + adClickAfterAdClose + ", goneWhenClose=" + goneWhenClose + '}';
    }

    public static final class Builder {
        private int autoPlayType;
        private int autoStopPlay;
        private int keepScreenOnWhenPlaying;
        private int showBlockingDialog;
        private int playWithMute;
        private int imageDuration;
        private int splashTopLogo;
        private int splashBottomLogo;
        private boolean adClickAfterAdClose = true;
        private boolean goneWhenClose = true;

        public Builder setAutoPlayType(int autoPlayType) {
            this.autoPlayType = autoPlayType;
            return this;
        }

        public Builder setAutoStopPlay(int autoStopPlay) {
            this.autoStopPlay = autoStopPlay;
            return this;
        }

        public Builder setKeepScreenOnWhenPlaying(int keepScreenOnWhenPlaying) {
            this.keepScreenOnWhenPlaying = keepScreenOnWhenPlaying;
            return this;
        }

        public Builder setShowBlockingDialog(int showBlockingDialog) {
            this.showBlockingDialog = showBlockingDialog;
            return this;
        }

        public Builder setPlayWithMute(int playWithMute) {
            this.playWithMute = playWithMute;
            return this;
        }

        public Builder setImageDuration(int imageDuration) {
            this.imageDuration = imageDuration;
            return this;
        }

        public Builder setSplashTopLogo(int drawableId) {
            this.splashTopLogo = drawableId;
            return this;
        }

        public Builder setSplashBottomLogo(int drawableId) {
            this.splashBottomLogo = drawableId;
            return this;
        }

        public Builder setAdClickAfterAdClose(boolean adClickAfterAdClose) {
            this.adClickAfterAdClose = adClickAfterAdClose;
            return this;
        }

        public AdConfigs build() {
            return new AdConfigs(this);
        }
    }
}
