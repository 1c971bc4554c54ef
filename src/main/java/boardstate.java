/**
 * Groups a board, its rule and a generation count together.
 */
class boardstate {
	boardc board;
	cellautorulec rule;
	int generation;
	static int s;

}
