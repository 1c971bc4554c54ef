/**
 * Rebuilds the chord table from the notes in the window. calc_chords reads each window note as an
 * offset from 60, tallies it against the seven naturals of musicscale, flags its pitch class in
 * noteinscale and prints the tallies. It then empties chords and, with each of the first seven
 * cell notes as root, runs the recursive genchords. genchords pushes thirds onto the shared
 * notestack and calls addchord to copy each four-note stack into the next row.
 */
class chordnotesc
	{


	/**
	 * Note numbers counted in semitones with C at 60, so +1 raises a note a semitone and +12
	 * raises it an octave.
	 */
	static int C = 60;
	static int D = 62;
	static int E = 64;
	static int F = 65;
	static int G = 67;
	static int A = 69;
	static int B = 71;

	static int LOWEST_ROOT_NOTE = C;
	static int HIGHEST_ROOT_NOTE = B;

	/**
	 * Rows of chords in use; calc_chords resets it to 0 and addchord raises it by one per chord.
	 */
	static int numchords = 7;
	static int maxchords = 128;
	static int numnotesinchord = 4;

	static int chords[][] = {
	    {C, E, G, B},  // I
	    {D, F, A, C + 12},  // ii
	    {E, G, B, D + 12},  // iii
	    {F, A, C + 12, E + 12},  // IV
	    {A, C + 12, E + 12, G + 12},  // vi
	    {G, B, D + 12, F + 12},  // V
	    {B, D + 12, F + 12, A + 12},  // vii
	    {D, F + 1, A, C + 12},
	    {F + 1, A, C + 12, E + 12},
	    {G, B, D + 12, F + 13},
	    {B, D + 12, F + 13, A + 12},
	    {A, C + 13, E + 12, G + 12},
	    {C + 1, E, G, B},
	    {D, F + 1, A, C + 13},
	    {F + 1, A, C + 13, E + 12},
	    {E, G + 1, B, D + 12},
	    {G + 1, B, D + 12, F + 13},
	    {A, C + 13, E + 12, G + 13},
	    {C + 1, E, G + 1, B},
	    {B, D + 13, F + 13, A + 12},
	    {D + 1, F + 1, A, C + 13},
	    {E, G + 1, B, D + 13},
	    {G + 1, B, D + 13, F + 13},
	    {F + 1, A + 1, C + 13, E + 12},
	    {A + 1, C + 13, E + 12, G + 13},
	    {B, D + 13, F + 13, A + 13},
	    {D + 1, F + 1, A + 1, C + 13},
	};

	static int chordindex[] = new int[maxchords];

	static int musicscale[] = { C, D, E, F, G, A, B };
	static int musicscalecount[] = { 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * One flag per pitch class, set to 1 when some window note has that class.
	 */
	static int noteinscale[] = new int[12];
	static int notestacktop = 0;
	/**
	 * Notes of the chord being built, bottom first; notestacktop is the next free slot and the
	 * current recursion depth.
	 */
	static int notestack[] = new int[128];


	static void calc_chords()
		{
		int note;
		int notesinwindow;
		final int BASENOTE = 60;

		notesinwindow = cellautoapp.get_num_notes();

		int cn;

		for (int k = 0; k < 7; k++)
			musicscalecount[k] = 0;
		for (int j = 0; j < 12; j++)
			noteinscale[j] = 0;

		for (int horiz = 0; horiz < notesinwindow; horiz++)
			{
			note = cellautorulec.cellnote[horiz] + BASENOTE;

			for (int k = 0; k < 7; k++)
				{
				if (note == musicscale[k])
					musicscalecount[k]++;
				// A note one semitone above a natural scores 2 for that natural, so 61 adds 2 to
				// C's count while 60 adds 1.
				if (note == musicscale[k] + 1)
					musicscalecount[k] += 2;
				}

			// Requires note >= 0, since a negative remainder in Java would index outside
			// noteinscale.
			cn = note % 12;
			noteinscale[cn] = 1;
			}

		musicscalecount[2] = 1;

		for (int k = 0; k < 7; k++)
			System.out.print((cellautorulec.cellnote[k] + BASENOTE) + " ");
		System.out.println();
		for (int k = 0; k < 7; k++)
			System.out.print(musicscale[k] + " ");
		System.out.println();
		for (int k = 0; k < 7; k++)
			System.out.print(musicscalecount[k] + "  ");
		System.out.println();


		numchords = 0;
		// Each chord starts with its root, and each root gives at most 2^3 = 8 chords, so seven
		// roots fill at most 56 of the 128 rows.
		chords = new int[maxchords][numnotesinchord];
		for (int k = 0; k < 7; k++)
			{
			notestack[0] = cellautorulec.cellnote[k] + BASENOTE;
			notestacktop = 1;
			genchords(notestack[0], numnotesinchord - 1);
			}

		System.out.println("numchords: " + numchords);
		cachord c = new cachord(0, 0, 0);
		for (int k = 0; k < numchords; k++)
			{
			c.type = k;
			System.out.println(c.getname());
			}
		}



	// stack minor and major thirds that stay in the scale
	static void genchords(int base, int notestogo)
		{

		// Example with C, E, G and B flagged and base 60: 63 fails, 64 is pushed, then 67, then
		// 71, and addchord stores 60 64 67 71.
		if (notestogo == 0)
			{
			addchord();
			}
		else
			{
			if (noteinscale[(base + 3) % 12] == 1)
				{
				notestack[notestacktop] = base + 3;
				notestacktop++;
				genchords(base + 3, notestogo - 1);
				// Popping before the second branch makes the major third reuse the slot the minor
				// third used.
				notestacktop--;
				}

			if (noteinscale[(base + 4) % 12] == 1)
				{
				notestack[notestacktop] = base + 4;
				notestacktop++;
				genchords(base + 4, notestogo - 1);
				notestacktop--;
				}
			}

		}


	/**
	 * Copies the finished stack into the next free row. The row count stays within maxchords
	 * through the 8-per-root limit.
	 */
	static void addchord()
		{
		for (int k = 0; k < notestacktop; k++)
			{
			chords[numchords][k] = notestack[k];
			}

		numchords++;

		}

	}
