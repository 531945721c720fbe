// Stand-in for Agora RTC (io.agora.rtc2, io.agora.base), not served in a usable form (4.2.6 is native code and lacks the 11-parameter callback): only the members this app calls.
package io.agora.rtc2.audio;

/** Format of the audio frames an observer asks for. */
public class AudioParams {
    public int sampleRate;
    public int channel;
    public int mode;
    public int samplesPerCall;

    public AudioParams(int sampleRate, int channel, int mode, int samplesPerCall) {
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.mode = mode;
        this.samplesPerCall = samplesPerCall;
    }
}
