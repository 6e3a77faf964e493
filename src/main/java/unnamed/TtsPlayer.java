package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.privenex.office.evengine.EngineBase;

/**
 * Reads the document aloud with the device's text-to-speech engine. The office engine hands the text
 * a piece at a time (getTextToSpeechString, answered with SPEAK_TEXT_SPEECH_STRING): each piece read
 * asks for the next, in the read mode chosen (1 all, 2 from the caret, 3 the selection).
 */
public class TtsPlayer {
    public interface Listener {
        void onEngineNotFound();

        void onReadDone();

        void onTerminate();

        void onFailure();
    }

    private final TextToSpeech tts;
    private Listener listener;
    private int readMode;
    private boolean paused;

    private TtsPlayer(Context context) {
        tts = new TextToSpeech(context, status -> {
            if (status != TextToSpeech.SUCCESS && listener != null) {
                listener.onEngineNotFound();
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                if (!paused) {
                    EngineBase.getInstance().getTextToSpeechString(readMode);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    public static TtsPlayer create(Context context) {
        return new TtsPlayer(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts reading in the mode: the engine sends the first piece. */
    public void setReadMode(int readMode) {
        this.readMode = readMode;
        paused = false;
        EngineBase.getInstance().getTextToSpeechString(readMode);
    }

    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }

    public void pause() {
        paused = true;
        tts.stop();
    }

    /** Reads on from the piece that was stopped. */
    public void resume() {
        paused = false;
        EngineBase.getInstance().getTextToSpeechString(readMode);
    }

    public void stop() {
        paused = true;
        tts.stop();
    }

    /** Reading is over: the bar closes. */
    public void finish() {
        stop();
        if (listener != null) {
            listener.onTerminate();
        }
    }

    public void shutdown() {
        tts.shutdown();
    }

    /** Speaking now; with checkPaused, a paused reader counts as not playing. */
    public boolean isPlaying(boolean checkPaused) {
        return tts.isSpeaking() || (checkPaused && !paused);
    }
}
