import java.io.BufferedInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a WAV resource on its own thread, so the caller goes on at once. Without a sound device
 * the error is printed and nothing else happens.
 */
public final class SoundPlayer implements Runnable, LineListener {

	private final String resource;

	public SoundPlayer(String resource) {
		this.resource = resource;
	}

	public final void play() {
		new Thread(this).start();
	}

	@Override
	public final void run() {
		try {
			Clip clip = AudioSystem.getClip();
			clip.addLineListener(this);
			clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(getClass().getResourceAsStream(resource))));
			clip.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Frees the line once the sound has played.
	@Override
	public final void update(LineEvent event) {
		if (event.getType() == LineEvent.Type.STOP) {
			event.getLine().close();
		}
	}
}
