/**
 * Counts occurrences: construction records the first, and touch adds one and returns the total.
 */
class hash_element_counterc
	{
	int numtimes = 0;

	hash_element_counterc()
		{
		numtimes = 1;
		}

	int touch()
		{
		numtimes++;
		return numtimes;
		}
	}
