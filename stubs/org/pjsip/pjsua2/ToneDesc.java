package org.pjsip.pjsua2;

/** Stand-in for pjsua2's ToneDesc: one tone, two frequencies and its on and off times (see ToneGenerator). */
public class ToneDesc {
    private short freq1;
    private short freq2;
    private short onMsec;
    private short offMsec;

    public short getFreq1() { return freq1; }
    public void setFreq1(short freq1) { this.freq1 = freq1; }
    public short getFreq2() { return freq2; }
    public void setFreq2(short freq2) { this.freq2 = freq2; }
    public short getOn_msec() { return onMsec; }
    public void setOn_msec(short onMsec) { this.onMsec = onMsec; }
    public short getOff_msec() { return offMsec; }
    public void setOff_msec(short offMsec) { this.offMsec = offMsec; }
}
