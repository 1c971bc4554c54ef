/**
 * Chord player: turns board rows into notes in channel 0, then attaches one chord to the first
 * note of each four-note span.
 */
class CA_Playerc extends abstract_CA_Playerc {

    // we have last_note to avoid playing back sections of empty cells
    canote last_note = null;
    notelistc notelist;
    int play_each_row = 1;
    cachord last_chord = null;
    /**
     * Only the first num_channels channels count toward get_size; with 1, the second channel is
     * ignored there.
     */
    int num_channels = 1;
    int current_channel = 0;

    CA_Playerc(final String player_name) {
        super(player_name);
        // Two channels are made, but notes are only added to and read from channel 0.
        notelist = new notelistc(2);
        notelist.get_channel(0).extra_instrument = true;
    }

    int get_wave_func() {
        return 1;
    }

    int get_play_each_row() {
        return play_each_row;
    }

    void update_play_each_row(final int new_play_each_row) {
        play_each_row = new_play_each_row;
    }

    notelistc getnotelist() {
        return notelist;
    }

    void clearnotelist() {
        notelist.clear();
    }

    /**
     * calculate the chord score for a particular chord at the current location
     */
    int getchordscore(final int index, final int chord_type) {
        // Reads notes index through index + 3 without a bounds check, so the caller must keep
        // index + 3 below get_size().
        int x;
        int score;
        final byte chord_used[] = new byte[12];
        // mark the pitch classes used by the chord
        for (x = 0; x < 12; x++) {
            chord_used[x] = 0;
        }
        // Chord tones are folded into pitch classes with % 12, so octave does not matter; 60 and
        // 72 both mark slot 0.
        for (x = 0; x < chordnotesc.numnotesinchord; x++) {
            chord_used[chordnotesc.chords[chord_type][x] % 12] = 1;
        }

        // note play freq
        score = 0;
        int q;
        int num_notes_to_search_backward = cellautoapp.num_notes_at_a_time;
        // Each of the four notes is matched over a window of num_notes_at_a_time notes ending at
        // itself, then once more on its own, so the note at x + index always counts double. freq
        // and freq2 score separately.
        for (x = 0; x < 4; x++) {
            // for each note x, look n beats backwards
            for (q = 0; q < num_notes_to_search_backward; q++) {
                // Window positions before the start of the list are skipped.
                if (x + index - q >= 0) {
                    final canote note2 = getnote(x + index - q);
                    if (chord_used[note2.freq % 12] == 1) {
                        score++;
                    }
                    if (chord_used[note2.freq2 % 12] == 1) {
                        score++;
                    }
                }
            }
            final canote note2 = getnote(x + index);
            if (chord_used[note2.freq % 12] == 1) {
                score++;
            }
            if (chord_used[note2.freq2 % 12] == 1) {
                score++;
            }
        }
        // Weighting by 4 makes note fit outweigh the change bonus below, which adds at most
        // numnotesinchord points. With a window of 1, a chord matching every voice scores 4 notes
        // * 2 counts * 2 voices * 4 = 64.
        score *= 4;

        // compare with the last chord:
        // for each note not contained in the last chord, add a point
        if (last_chord != null) {
            final byte chord_used_l[] = new byte[12];
            for (x = 0; x < 12; x++) {
                chord_used_l[x] = 0;
            }
            for (x = 0; x < chordnotesc.numnotesinchord; x++) {
                chord_used_l[chordnotesc.chords[last_chord.type][x] % 12] = 1;
            }

            for (x = 0; x < chordnotesc.numnotesinchord; x++) {
                // A chord gains a point for each of its pitch classes absent from last_chord, so
                // moving to new tones beats repeating the last chord.
                if (chord_used_l[chordnotesc.chords[chord_type][x] % 12] == 0) {
                    score++;
                }
            }
        }

        return score;
    }

    void addchordstonotes() 
    {
        // last_chord is kept between calls and not reset by clearnotelist, so the first chord here
        // is scored and voiced against the previous run's last chord.
        int index;

        index = 0;
        notelist.get_channel(0).num_notes_at_a_time = cellautoapp.num_notes_at_a_time;
        
        // Stops once fewer than five notes remain from index, so the tail notes get no chord. The
        // loop only ends if every chord's length is positive.
        while (index + 4 < get_size()) 
        {
            final cachord c = getbestchord(index);
            if (last_chord != null) 
            {
                // The first chord has no predecessor, so selectbestoctave is skipped for it.
                c.selectbestoctave(last_chord);
            }
            last_chord = c;
            getnote(index).c = c;
            index += c.length;
        }
    }

    void printnotelist() {
        int x;
        for (x = 0; x < get_size(); x++) {
            final canote note2 = getnote(x);
            if (note2.c != null) {
                System.out.println(note2.getname() + " " + note2.c.getname());
            } else {
                System.out.println(note2.getname());
            }
        }
    }

    /**
     * calculate what the best chord is for the 4 notes starting at index.
     * the chords are tried in random order, so ties are broken randomly.
     */
    cachord getbestchord(final int index) {
        // Ties keep the first chord reached in the shuffled order, since only a strictly higher
        // score replaces the best.
        int best_chord_type;
        int max_score_chord;
        int sub_index;
        int x;
        cachord cad;

        // Starting from 0 with a strict comparison, a chord scoring 0 is never chosen; if every
        // chord scores 0 the result is chord type 0.
        max_score_chord = 0;
        best_chord_type = 0;

        // randomize array
        for (x = 0; x < chordnotesc.numchords; x++) {
            chordnotesc.chordindex[x] = x;
        }
        // Swapping each slot with a random slot in 0..x gives a uniform shuffle.
        // chordnotesc.chordindex is shared and rewritten on every call.
        for (x = 0; x < chordnotesc.numchords; x++) {
            final int rand = cellautoapp.rand2.nextInt(x + 1);
            final int temp = chordnotesc.chordindex[x];
            chordnotesc.chordindex[x] = chordnotesc.chordindex[rand];
            chordnotesc.chordindex[rand] = temp;
        }

        for (x = 0; x < chordnotesc.numchords; x++) 
        {
            final int i = chordnotesc.chordindex[x];
       
            final int s = getchordscore(index, i);
            // if this chord is the new best chord, then change it

            if (s > max_score_chord) {
                max_score_chord = s;
                best_chord_type = i;
            }
        }
        // Chord duration is the sum of the four covered notes' lengths; lengths 2, 1, 1, 4 give 8.
        int length = 0;
        for (sub_index = 0; sub_index < 4; sub_index++) 
        {
            length += getnote(sub_index + index).length;
        }

        cad = new cachord(best_chord_type, 4, length);
        return cad;
      
    }

    void addnote(final canote note) {
        notelist.add(0, note);
    }

    canote getnote(final int index) {
        return notelist.get(0, index);
    }

    /**
     * Size is the longest of the first num_channels channels, while getnote reads only channel 0.
     */
    int get_size() {
        int x;
        int max;
        max = 0;
        for (x = 0; x < num_channels; x++) {
            if (notelist.channel[x].size() > max) {
                max = notelist.channel[x].size();
            }
        }
        return max;
    }

    /**
     * A board that is neither MONO nor STEREO plays nothing.
     */
    void play_row(final boardc board, final int num) {
        if (board.num_channels == boardc.MONO) {
            play_row_mono(board, num);
        }
        if (board.num_channels == boardc.STEREO) {
            play_row_stereo(board, num);
        }
    }

    void play_row_stereo(final boardc board, final int num) {
        int x, y;
        int f, f2;
        // The whole row is replayed play_each_row times; 0 plays nothing.
        for (y = 0; y < play_each_row; y++) {
            for (x = 0; x < board.width; x++) {
                f = board.getsqc(x, num, 0);
                f2 = board.getsqc(x, num, 1);

                // if there is a note there
                if (f > 0) {
                    canote note2;
                    // if there is also a second voice, make a double note
                    if (f2 > 0) {
                        // Cell values are 1-based indexes into cellnote, with 0 meaning empty, and
                        // each pitch is raised by 60.
                        int freq = cellautorulec.cellnote[f - 1] + 60;
                        note2 = new canote(
                                freq, cellautoapp.min_note_length, 80);
                        freq = cellautorulec.cellnote[f2 - 1] + 60;
                        // Both layers share one note: the second layer's pitch becomes freq2
                        // rather than a separate note.
                        note2.freq2 = freq;
                    } else {
                        int freq = cellautorulec.cellnote[f - 1] + 60;
                        note2 = new canote(
                                freq, cellautoapp.min_note_length, 80);
                    }
                    // A new note first flushes the buffered one, so a note enters the list only
                    // once its length is final.
                    if (last_note != null) {
                        addnote(last_note);
                    }
                    last_note = note2;
                }
                // if there is a second voice, make a note
                else if (f2 > 0) {
                    final int freq = cellautorulec.cellnote[f2 - 1] + 60;
                    final canote note2 = new canote(
                            freq, cellautoapp.min_note_length, 80);
                    if (last_note != null) {
                        addnote(last_note);
                    }
                    last_note = note2;
                } // if we have no note to add, then lengthen the last note in the current channel
                else {
                    // if there is a last note to grow
                    if (last_note != null) {
                        // Each empty cell lengthens the buffered note; empty cells before the
                        // first note are dropped.
                        last_note.length += cellautoapp.empty_cell_space_bonus;
                    }
                }
            }
        }
    }

    void play_row_mono(final boardc board, final int num) {
        int x, y;
        int f;

        for (y = 0; y < play_each_row; y++) {
            for (x = 0; x < board.width; x++) {
                // Mono reads only getsq, so notes here never get a freq2 voice.
                f = board.getsq(x, num);

                // if there is a note there
                if (f > 0) {
                    final int freq = cellautorulec.cellnote[f - 1] + 60;
                    final canote note2 = new canote(freq, cellautoapp.min_note_length, 80);
                    if (last_note != null) {
                        addnote(last_note);
                    }
                    last_note = note2;
                }
                // if we have no note to add, then lengthen the last note in the current channel
                else {
                    // if there is a last note to grow
                    if (last_note != null) {
                        last_note.length += cellautoapp.empty_cell_space_bonus;
                    }
                }
            }
        }
    }

    void play_last_note() {
        // Without this call after the last row, the final note never reaches the list. Clearing
        // last_note stops it being added twice.
        if (last_note != null) {
            addnote(last_note);
            last_note = null;
        }
    }
}
