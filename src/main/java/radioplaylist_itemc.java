/**
 * Holds one radio song's seed, key, start row and creation time in epoch milliseconds.
 */
class radioplaylist_itemc{
    long seed;
    long time_stamp;
    int key;
    int advance_rows;

    radioplaylist_itemc(long s, int k, int a){
	seed = s;
	time_stamp = (new java.util.Date()).getTime();
	key = k;
	advance_rows = a;
    }
}
