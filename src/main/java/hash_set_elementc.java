/*
 * Hash key for a run of l board squares read rightward from (x, y) as bytes, compared byte for
 * byte. The hash XORs a per-value, per-position code from a fixed-seed table, so setup_hash_codes
 * must run first and square values must lie in 0..15.
 */
import java.util.Random;

class hash_set_elementc
	{
	byte set[];
	int size;
	static int hashcode[][];

	static void setup_hash_codes()
		{
		long seed = 4;
		Random random = new Random(seed);
		hashcode = new int [16][8];

		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 8; y++)
				{
				hashcode[x][y] = random.nextInt();
				}
		}


	hash_set_elementc(boardc board, int x, int y, int l)
		{
		set = new byte[l];
		for (int k = 0; k < l; k++)
			set[k] = (byte) board.getsq(x + k, y);
		size = l;
		}


	public boolean equals(Object hs)
		{
		hash_set_elementc h = (hash_set_elementc) hs;

		if (size != h.size)
			return false;

		for (int y = 0; y < size; y++)
			if (set[y] != h.set[y])
				return false;

		return true;
		}


	public int hashCode()
		{
		int key = 0;
		for (int x = 0; x < size; x++)
			{
			int h = hashcode[set[x]][x & 7];

			key = key ^ h;
			}

		return key;
		}

	}
