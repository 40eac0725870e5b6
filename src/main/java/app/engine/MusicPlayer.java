/*
 * Plays one music asset through a single MediaPlayer. load() must run first because it creates the
 * player; prepare() then readies it. play, pause, stop, rewind and isPlaying pass straight through
 * to the current player.
 */
package app.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import com.game.AssetHost;

public class MusicPlayer
{
    private AssetHost game;
    private MediaPlayer player;

    public MusicPlayer(AssetHost game)
    {
        this.game = game;
    }

    public void prepare()
    {
        try
        {
            player.prepare();
        }
        catch (IOException e) {}
    }

    public void load(String file)
    {
        // Each call releases the player and replaces it with a new MediaPlayer.
        if (player != null)
        {
            player.release();
        }
        player = new MediaPlayer();
        try
        {
            // Assets are opened as a descriptor with an offset and length because they live inside
            // the package file. The descriptor is closed once the data source has been set.
            AssetFileDescriptor descriptor = game.activity.getAssets().openFd(file);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
        }
        catch (IOException e)
        {
            // On failure the new player is kept but has no data source, so later calls act on an
            // unprepared player.
            e.printStackTrace();
        }
    }

    public void play()
    {
        player.start();
    }

    public void pause()
    {
        player.pause();
    }

    public void stop()
    {
        player.stop();
    }

    public void rewind()
    {
        player.seekTo(0);
    }

    public boolean isPlaying()
    {
        return player.isPlaying();
    }
}
