package org.pjsip.pjsua2;

/** Stand-in for pjsua2's ToneDigit: one DTMF digit, its volume and on and off times (see ToneGenerator). */
public class ToneDigit {
    private char digit;
    private short volume;
    private short onMsec;
    private short offMsec;

    public char getDigit() { return digit; }
    public void setDigit(char digit) { this.digit = digit; }
    public short getVolume() { return volume; }
    public void setVolume(short volume) { this.volume = volume; }
    public short getOn_msec() { return onMsec; }
    public void setOn_msec(short onMsec) { this.onMsec = onMsec; }
    public short getOff_msec() { return offMsec; }
    public void setOff_msec(short offMsec) { this.offMsec = offMsec; }
}
