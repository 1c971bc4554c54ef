/**
 * A plain holder; chord_note_dialogc reads and writes the fields directly, not through the
 * getters.
 */
class chordnoteoctave {

    // index of the chord note, 0-3
    int note;
    // octave, 1-6
    int octave;
    // volume of the note
    double volume;

    chordnoteoctave(int no, int oct, double vol) {
        note = no;
        octave = oct;
        volume = vol;
    }

    int get_note() {
        return note;
    }

    int get_octave() {
        return octave;
    }

    double get_volume() {
        return volume;
    }
}
