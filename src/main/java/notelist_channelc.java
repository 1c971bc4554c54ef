import java.util.Vector;

/**
 * Notes lie back to back, so positions ascend; the binary search relies on this order. Only
 * add(canote) sets positions, not Vector's add(Object).
 */
class notelist_channelc extends Vector
{
	
  long channel_length = 0;

  int wav_channel_offset = 0;
  int wav_channel_current = 0;

  int id = 0;
	
	int num_notes_at_a_time = 1;
	int instrument = 0;

	boolean extra_instrument = false;


  /**
  * constructor of notelist_channelc
  * instrument of this channel is 0 , num_notes_at_a_time is 1 (1 note at a time)
  * extra_instrument = false (don't play on ins2 in this channel)
  */
  notelist_channelc(int id)
  {
    this.id  = id;
    instrument = 0;
    num_notes_at_a_time = 1;
  }


  public void clear()
  {
    super.clear();
    channel_length = 0;
  }

  long get_channel_length()
  {
    return channel_length;
  }

	/**
   * calculate the cumulated length of num_notes notes,
   * beginning with the note at pos
	 */
	int getnoteindexlength(long pos, int num_notes)
	{
    return getnoteindexlength2(get_note_index(pos), num_notes);
	}

  /**
   * predconditions: index has to be between 0 and size
   */
	int getnoteindexlength2(int index, int num_notes)
	{
		int len = 0;
		for(int k = 0; k < num_notes; k++)
		{
			int idx = index + k;
			// Indices past the end add nothing, so near the end fewer than num_notes lengths are
			// summed.
			if (idx < size())
			{
				canote	cn = (canote)get(idx);
				len += cn.length;
			}
		}
		return len;
	}




  /**
   * returns the index of the last note starting at or before pos
   * (binary search), 0 if there is none
   */
  int get_note_index(long pos)
  {
    int lo = 0;
    int i = 1;
    int test = 0;

    // i grows to the smallest power of two at or above size, then steps halve. With starts 0, 10,
    // 35, 50, 60 and pos 40: test 4 fails, test 2 passes (lo 2), test 3 fails, so the result is 2.
    while(i  < size())
    {
      i *= 2;
    }


    while( i > 1)
    {
      i /= 2;
      test = lo + i;
      if (test < size())
      {
        canote c;
        c = (canote)get(test);
        if (pos >= c.pos)
        {
          lo += i;
        }
      }
    }
    return lo;
  }

  /**
  * return the note at the pos,
  * null when pos lies before the first note
  */
  canote get_note_before_pos(long pos)
  {
    if (size() == 0)
    {
      return null;
    }
    int i = get_note_index(pos);
    canote c = (canote)get(i);
    if (pos < c.pos)
    {
      return null;
    }
    return c;
  }

  canote get_note_after_pos(long pos)
  {
    if (size() == 0)
    {
      return null;
    }
    int i = get_note_index(pos);
    canote c = (canote)get(i);
    // A note that starts before pos is passed over for the next one; there is none after the last.
    if (c.pos < pos && i+1  >=  size())
    {
      return null;
    }
    if (c.pos < pos)
    {
      c = (canote)get(i + 1);
    }
    if (pos > c.pos)
    {
      return null;
    }
    return c;
  }

  canote get_note_at_exact_pos(long pos)
  {
    if (size() == 0)
    {
      return null;
    }
    int i = get_note_index(pos);
    canote c = (canote)get(i);
    if (c.pos != pos)
    {
      return null;
    }
    return c;
  }


  /**
   * add empty space by lengthening the last note
   */
  public void add_space(int length)
  {
    // With an empty list only the length grows, so the next note added starts after the gap.
    channel_length += length;
    if (size() > 0)
    {
      ((canote)get(size()-1)).length += length;
    }
  }

  public void add(canote note)
  {
    super.add(note);
    // The position is the current channel end, so each note begins where the previous one ends.
    note.channel = id;
    note.pos = channel_length;
    channel_length += note.length;
  }
};
