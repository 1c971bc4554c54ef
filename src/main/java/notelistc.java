/**
 * Holds one notelist_channelc per channel, each built with its own index, and forwards per-channel
 * calls such as add, add_space, size, get and the index-length queries to the array by channel
 * number. Across all channels it reports the longest channel length as the song length. It prints
 * a grid of note frequencies and finds the nearest following note by scanning the channels in
 * cyclic order from a given note's channel.
 */
class notelistc
{
	int num_channels;
	notelist_channelc [] channel;

	notelistc(int new_num_channels)
	{
		num_channels = new_num_channels;
		channel = new notelist_channelc[new_num_channels];
	
		for ( int i=0; i<new_num_channels; i++ )
		{
			channel[i] = new notelist_channelc(i);
		}
	}
	
	public void print_pattern()
	{
		canote p;
	
		// Samples every 6th position, printing one line per sample and one comma-ended cell per
		// channel; "--" marks a cell where get_note_at_exact_pos returns null.
		for ( int i=0; i<get_song_length(); i+=6)
		{
			for ( int j=0; j<num_channels; j++ )
			{
				p = channel[j].get_note_at_exact_pos(i);
		
				if ( p == null )
				{
					System.out.print("--,");
				}
				else
				{
					System.out.print(p.freq + ",");
				}
			}
			System.out.println();
		}
	}
	
	public int getnoteindexlength(canote p, int bonus)
	{
		return channel[p.channel].getnoteindexlength(p.pos, bonus);
	}

	public int getnoteindexlength2(int channel_num, int pos, int bonus)
	{
		return channel[channel_num].getnoteindexlength2(pos, bonus);
	}
	
	// finds the closest note after p, cycling through the channels that follow p's channel
	public canote getnextnote(canote p)
    {
		canote ret, temp;
    		int distance, smallest_distance;
    		int i;
    		long pos;
    		int channel_num, channel_num2;

		// A null p gives pos 0 and channel_num -1, so channel_num2 runs 0 to num_channels-1,
		// nothing wraps, and every channel is searched from pos 0.
		ret = null;
		pos = 0;
		channel_num = -1;
    		if ( p != null )
    		{
    			pos = p.pos;
    			channel_num = p.channel;
    		}

		smallest_distance = 2000000000;
 
		// Visits the num_channels channels after p's own, wrapping; wrapped ones (p's own
		// included, when i equals num_channels) search from pos+1, the rest from pos. With 4
		// channels and p on channel 2: channel 3 from pos, then 0, 1, 2 from pos+1.
		for ( i=1; i<=num_channels; i++ )
		{
    			channel_num2 = i+channel_num;
    	
    			if ( channel_num2 >= num_channels )
    				temp = channel[channel_num2-num_channels].get_note_after_pos(pos+1);
    			else
    				temp = channel[channel_num2].get_note_after_pos(pos);
    		
    			if ( temp != null )
			{
				distance = (int)(temp.pos-pos);
				// Strict less-than keeps the first note found on a tie, so the channel nearest
				// after p's in cycle order wins.
				if ( distance < smallest_distance )
				{
					smallest_distance = distance;
					ret = temp;
				}
			}
		}
		
		return ret;
	}
	
	public void clear()
    {
    	int i;
    	
    	for ( i=0; i<num_channels; i++ )
	    	channel[i].clear();
    }
	
	public void add(int channel_num, canote p)
    {
    	channel[channel_num].add(p);
   	}

	public void add_space(int channel_num, int space_length)
    {
    	channel[channel_num].add_space(space_length);
   	}
   	
	public int size(int channel_num)
	{
		return channel[channel_num].size();
	}
	public canote get(int channel_num, int index)
	{
		return (canote) channel[channel_num]. get(index);	
	}
	
	public notelist_channelc get_channel(int channel_num)
	{
		return channel[channel_num];	
	}
	
	public long get_song_length()
	{
		// Stays 0 when there are no channels or no channel reports a length above 0.
		long length = 0;
		long temp;
		int i;
		
    	for ( i=0; i<num_channels; i++ )
    	{
    		temp = channel[i].get_channel_length();
    		
    		if ( temp > length )
    		{
    			length = temp;
    		}
    	}
    	
    	return length;
	}
	
}
