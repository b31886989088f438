/*
 * Renders video into a TextureView while letting the player, rather than the view, own the
 * SurfaceTexture, so that the texture can outlive a detach and re-attach. The nested holder is
 * installed as the TextureView's listener; it records the latest texture, the size and the detach
 * flags, and forwards each callback to this view. Once a texture and a TextureSurfacePlayer are
 * both present, in whichever order they arrive, the view gives the player the texture with the
 * holder as its releaser and marks the texture as player-owned. From then on the ownership flag
 * decides, in onSurfaceTextureDestroyed and releaseSurfaceTexture, whether the TextureView or the
 * player releases the texture.
 */
package com.heytap.browser.player.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dalreren.perftest.PlayerController2;
import com.dalreren.perftest.SurfaceTextureReleaser;
import com.dalreren.perftest.TextureSurfacePlayer;
import com.oplus.tbl.exoplayer2.util.Log;

// 基于 TextureView 的渲染视图，自行持有 SurfaceTexture，配合 Texture 模式的播放器使用。
public class HeytapTextureRenderView extends TextureView implements
        TextureView.SurfaceTextureListener {
    // 日志 TAG 便于追踪 Surface 生命周期。
    private static final String TAG = HeytapTextureRenderView.class.getSimpleName();
    // SurfaceTexture 持有器，同时作为 TextureView 的监听。
    private SurfaceTextureHolder textureHolder;
    // 当前正在使用的 SurfaceTexture 引用，用于复用同一资源。
    private android.graphics.SurfaceTexture surfaceTexture;
    // 关联的播放器，在 Surface 就绪时注入。
    private PlayerController2 player;

    /**
     * All three constructors end in initListener, so the holder and the listener exist before any
     * surface callback can arrive.
     */
    public HeytapTextureRenderView(Context context) {
        super(context);
        initListener();
    }

    // 统一初始化 SurfaceTexture Holder，并覆盖 TextureView 的默认监听逻辑。
    private void initListener() {
        textureHolder = new SurfaceTextureHolder();
        textureHolder.setDelegate(this);
        // The holder, not this view, is the registered listener. So the TextureView obeys the
        // holder's return value from onSurfaceTextureDestroyed, and the holder discards this
        // view's return.
        setSurfaceTextureListener(textureHolder);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing both flags sends later releaseSurfaceTexture calls to the alive branch again
        // after a re-attach.
        textureHolder.willDetach = false;
        textureHolder.didDetach = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // The flags are set on either side of the super call. A release that arrives during
        // super.onDetachedFromWindow takes the willDetach branch, and one that arrives after it
        // takes the didDetach branch.
        textureHolder.markWillDetach();
        super.onDetachedFromWindow();
        textureHolder.markDetached();
        Log.i(TAG,"onDetachedFromWindow");
    }

    @Override
    public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface, int width, int height) {
        // Without a player nothing is kept; setPlayer later reads the texture through
        // getSurfaceTexture. With a player that is not a TextureSurfacePlayer, the texture is
        // stored in the field but not handed over, and ownership stays with the TextureView.
        if(surfaceTexture == null){
            if(player!=null){
                surfaceTexture = surface;
                Log.i(TAG,"onSurfaceTextureAvailable " + surface + " " +  surfaceTexture);
                if(player instanceof TextureSurfacePlayer){
                    // Player ownership makes the holder return false on destroy, so the
                    // TextureView leaves the texture alive for the player.
                    textureHolder.setTextureViewOwned(false);
                    TextureSurfacePlayer textureSurfacePlayer = (TextureSurfacePlayer) player;
                    textureSurfacePlayer.setSurfaceTexture(surfaceTexture);
                    textureSurfacePlayer.setSurfaceTextureReleaser(textureHolder);
                }
            }
        }else{
            // A texture kept from earlier is put back into the view, so rendering resumes on the
            // SurfaceTexture the player already draws into. It survived because it was
            // player-owned and so was not cleared on destroy.
            setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surface) {
        Log.i(TAG,"onSurfaceTextureDestroyed " + surface);
        // The player's surface is cleared only when the TextureView owns the texture and is about
        // to release it. A player-owned texture stays bound to the player.
        if(player!=null){
            if(textureHolder.isTextureViewOwned()){
                player.setVideoSurface(null);
            }
        }
        // The held texture is dropped only when the TextureView releases it; a texture the
        // player owns is kept, so onSurfaceTextureAvailable can push it back after re-attach.
        if(textureHolder.isTextureViewOwned()){
            surfaceTexture=null;
        }
        // The holder ignores this return value; its own return decides the release.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {

    }

    public static String getLogTag() {
        return TAG;
    }

    // 供 Player 侧设置新的解码控制器并同步 Surface。
    public void setPlayer(PlayerController2 mediaPlayer) {
        Log.i(TAG,"setPlayer");
        // Setting the same player again does nothing. A null player only clears the field and
        // leaves the held texture and the ownership flag unchanged.
        if (mediaPlayer == player) {
            return;
        }
        player = mediaPlayer;
        if (player != null) {
            android.graphics.SurfaceTexture surface = null;
            // getSurfaceTexture is read only while the view is available. If no texture exists
            // yet, onSurfaceTextureAvailable completes the hookup when one arrives.
            if(isAvailable()){
                surface = getSurfaceTexture();
            }
            if (surface != null) { //TextureView 已有可用的 SurfaceTexture
                if(surfaceTexture != surface){
                    surfaceTexture = surface;
                }
                // Ownership moves to the player before the type check. So when a player of another
                // type triggers the exception below, the player field is already assigned and the
                // flag is already false.
                textureHolder.setTextureViewOwned(false);
                if(player instanceof TextureSurfacePlayer){
                    TextureSurfacePlayer textureSurfacePlayer = (TextureSurfacePlayer) player;
                    textureSurfacePlayer.setSurfaceTexture(surfaceTexture);
                    textureSurfacePlayer.setSurfaceTextureReleaser(textureHolder);
                }else{
                    throw new RuntimeException("use texturesurface must use ExoPlayControllerUseTexture");
                }
            }
        }
    }

    public HeytapTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public HeytapTextureRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    // 跟踪 SurfaceTexture 与 detach 状态，决定由谁释放 SurfaceTexture。
    public static final class SurfaceTextureHolder implements TextureView.SurfaceTextureListener, SurfaceTextureReleaser {
        /**
         * Holds the last texture reported by any callback. releaseSurfaceTexture compares against
         * it by identity to tell the view's current texture from an older one.
         */
        public SurfaceTexture surfaceTexture;
        /**
         * Starts true: the TextureView releases its texture until a player takes it over.
         */
        public boolean textureViewOwned = true;
        public boolean willDetach = false;
        public boolean didDetach = false;
        /**
         * Width and height come only from size-change callbacks, are reset to 0 on available and
         * destroyed, and are used only in log output.
         */
        public int width;
        public int height;

        public TextureView.SurfaceTextureListener delegate;

        public SurfaceTextureHolder() {
        }

        public void markDetached() {
            this.didDetach = true;
        }

        public boolean isTextureViewOwned(){
            return textureViewOwned;
        }

        public void setDelegate(TextureView.SurfaceTextureListener delegate) {
            this.delegate = delegate;
        }

        public void setTextureViewOwned(boolean value){
            this.textureViewOwned = value;
        }

        public void markWillDetach() {
            this.willDetach = true;
        }

        @Override
        public void releaseSurfaceTexture(SurfaceTexture mUsedSurfaceTexture) {
            Log.i(TAG,"releaseSurfaceTexture mUsedSurfaceTexture =" + mUsedSurfaceTexture + " " + width + " " + height);
            if (mUsedSurfaceTexture == null) {
                Log.i(TAG,"releaseSurfaceTexture: null");
            } else if (didDetach) {
                if (mUsedSurfaceTexture != surfaceTexture) {
                    Log.i(TAG,"releaseSurfaceTexture: didDetachFromWindow(): release different SurfaceTexture");
                    mUsedSurfaceTexture.release();
                } else if (!textureViewOwned) {
                    Log.i(TAG,"releaseSurfaceTexture: didDetachFromWindow(): release detached SurfaceTexture");
                    mUsedSurfaceTexture.release();
                } else {
                    Log.i(TAG,"releaseSurfaceTexture: didDetachFromWindow(): already released by TextureView");
                }
            } else if (willDetach) {
                if (mUsedSurfaceTexture != surfaceTexture) {
                    Log.i(TAG,"releaseSurfaceTexture: willDetachFromWindow(): release different SurfaceTexture");
                    mUsedSurfaceTexture.release();
                } else if (!textureViewOwned) {
                    Log.i(TAG,"releaseSurfaceTexture: willDetachFromWindow(): re-attach SurfaceTexture to TextureView");
                    setTextureViewOwned(true);
                } else {
                    Log.i(TAG,"releaseSurfaceTexture: willDetachFromWindow(): will released by TextureView");
                }
            } else {
                if (mUsedSurfaceTexture != surfaceTexture) {
                    Log.i(TAG,"releaseSurfaceTexture: alive: release different SurfaceTexture");
                    mUsedSurfaceTexture.release();
                } else if (!textureViewOwned) {
                    Log.i(TAG,"releaseSurfaceTexture: alive: re-attach SurfaceTexture to TextureView");
                    setTextureViewOwned(true);
                } else {
                    Log.i(TAG,"releaseSurfaceTexture: alive: will released by TextureView");
                }
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.i(TAG,"onSurfaceTextureAvailable " + surface + " " + width + " " + height);
            this.surfaceTexture = surface;
            // The stored size is zeroed here, although the callback's width and height are still
            // passed on to the delegate.
            this.width = 0;
            this.height = 0;
            if (delegate != null) {
                delegate.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            this.surfaceTexture = surface;
            this.width = width;
            this.height = height;
            if (delegate != null) {
                delegate.onSurfaceTextureSizeChanged(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            this.surfaceTexture = surface;
            this.width = 0;
            this.height = 0;
            if (delegate != null) {
                delegate.onSurfaceTextureDestroyed(surface);
            }
            // True tells the TextureView to release the texture itself; false keeps it alive for
            // the player.
            return isTextureViewOwned();
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

}
