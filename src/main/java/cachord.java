/**
 * Holds one chord's type, octave and two lengths. selectbestoctave picks its octave relative to
 * the chord played before it, and getname builds a label from the chordnotesc table shifted by
 * that octave.
 */
class cachord {
	int type; //chord type
	int octave;
	int length;
	int length2;
	static int STAY_AT_CENTER_OCTAVE=0;
	static int SELECT_NEAR_CENTER_OCTAVE=1;
	
	static int SELECT_BEST_OCTAVE=2;
	/**
	 * The strategy field is static, so every chord shares it; it starts as SELECT_BEST_OCTAVE.
	 */
	static int select_chord_octave=SELECT_BEST_OCTAVE;
	cachord(int type1,int length1,int length2_a) {
		type=type1;
		length=length1;
		length2=length2_a;
		octave=0;
	}
	// pick the octave (-1..1) whose root note lies closest to the previous chord's root
	void selectbestoctave(cachord lastchord) {
		// Ties keep the earlier octave because the test is strict and tries run -1, 0, 1. Example
		// without penalty: previous root 60, this root 55 gives 43, 55 and 67, with diffs 17, 5
		// and 7, so octave 0 wins.
		int best_score=1000*1000*1000;
		int best_octave=0;
		int try_octave=0;
		if (lastchord==null) return;
		if (select_chord_octave==STAY_AT_CENTER_OCTAVE) return; 
		for (try_octave=-1;try_octave<=1;try_octave++) {
			int firstnote1=chordnotesc.chords[lastchord.type][0]+12*lastchord.octave;
			int firstnote2=chordnotesc.chords[type][0]+12*try_octave;
			int diff=firstnote2-firstnote1;
			if (diff<0) diff=-diff;
			int penalty=0;
			if (firstnote2<chordnotesc.LOWEST_ROOT_NOTE) penalty=chordnotesc.LOWEST_ROOT_NOTE-firstnote2;
			if (firstnote2>chordnotesc.HIGHEST_ROOT_NOTE) penalty=firstnote2-chordnotesc.HIGHEST_ROOT_NOTE; 
			// The near-centre mode doubles the distance outside
			// LOWEST_ROOT_NOTE..HIGHEST_ROOT_NOTE, pulling roots back into that range harder.
			if (select_chord_octave==SELECT_NEAR_CENTER_OCTAVE) penalty=penalty*2; 
			int difftot=penalty+diff;
			if (difftot<best_score) {
				best_score=difftot;
				best_octave=try_octave;
			}
		};
		octave=best_octave;
	}
	String getname() {
		int i=0;
		String name="";
		for (i=0;i<chordnotesc.numnotesinchord;i++) {
			// Each note is the table entry plus 12 per octave.
			int index=chordnotesc.chords[type][i]+octave*12;
			name=name+canote.getname2(index)+" ";
		}
		return name;
	};
}
