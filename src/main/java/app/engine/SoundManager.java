/*
 * Plays short game sounds through an 8-stream SoundPool. load() turns an asset name into a sound
 * id, and play() takes that id back.
 */
package app.engine;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import app.game.GameContext;

public class SoundManager
{
    private SoundPool   soundPool;
    private GameContext gameContext;
    private boolean     enabled;

    @SuppressLint("NewApi")
    public SoundManager(GameContext context)
    {
        this.gameContext = context;

        enabled = true;

        // The Builder API exists from API 21. On older devices the missing class raises
        // NoClassDefFoundError and the legacy constructor on STREAM_MUSIC is used instead.
        try { // for 5+
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(8)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
        }
        catch (NoClassDefFoundError e) {
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public int play(int soundId)
    {
        if (!enabled)
        {
            // 0 is the same value SoundPool.play returns when a sound fails to start, so callers
            // see both cases alike.
            return 0;
        }
        // Both channels at full volume, priority 1, no looping, normal playback rate.
        return soundPool.play(soundId, 1, 1, 1, 0, 1f);
    }

    public int load(String soundName) throws IOException
    {
        // try-with-resources closes the descriptor after loading. An IOException from openFd
        // propagates to the caller.
        try (AssetFileDescriptor descriptor = gameContext.activity.getAssets().openFd(soundName))
        {
            return soundPool.load(descriptor, 1);
        }
    }


}
