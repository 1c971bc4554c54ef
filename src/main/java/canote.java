/**
 * Holds one note for playback: a pitch number (copied into freq2), a length, an amplitude that
 * defaults to 80, instrument 1 and no chord; getname turns the pitch into a name with octave.
 */
class canote {

  int freq;
  int freq2;
  long pos;
  int length;
  int channel;
  int ins;
  int am;
  cachord c;

  canote(int freq, int length) {
    this.freq = freq;
    this.freq2 = this.freq;
    this.length = length;
    this.am = 80;
    this.c = null;
    this.ins = 1;
  }

  canote(int freq, int length, int am) {
    this.freq = freq;
    this.freq2 = this.freq;
    this.length = length;
    this.am = am;
    this.c = null;
    this.ins = 1;
  }

  static String [] notename = {
    "c-", "c#", "d-", "d#", "e-", "f-", "f#", "g-", "g#", "a-", "a#", "b-"
  };

  static int [] notefreq = {
    60, 62, 64, 65, 67, 69, 71, 66
  };

  static String getname2(int freq) {
    // The name is the pitch class followed by the octave, freq / 12; for example, 61 gives
    // notename[1] "c#" and 5, so "c#5".
    String rsl = notename[freq % 12] + freq / 12;
    return rsl;
  }

  String getname() {
    return getname2(freq);
  }
}
