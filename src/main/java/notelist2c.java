/**
 * Holds a fixed set of notelist_channelc channels with ids 0..n-1. add passes a note on to its
 * channel, which stamps the note's channel and start position and extends the channel's length.
 * get_song_length returns the largest channel length, or 0 with no channels. test fills channel 0
 * with notes at positions 0, 10, 35, 50, 60. It then prints the note at 10 (62), the note at or
 * before 40 (64) and the note from 40 on (65).
 */
class notelist2c
{
  int num_channels = 0;
  notelist_channelc channel[] = null;

  notelist2c(int num_channels)
  {
    this.num_channels = num_channels;
    channel = new notelist_channelc[num_channels];

    for(int k = 0; k < num_channels; k++)
    {
      channel[k] = new notelist_channelc(k);
    }
  }

  public void add(int channelnr, canote note)
  {
    channel[channelnr].add(note);
  }

  public notelist_channelc get_channel(int channelnr)
  {
    return channel[channelnr];
  }

  /**
   * return the biggest length of all channels
   */
  public int get_song_length()
  {
    int songlength = 0;
    for (int k = 0; k < num_channels; k++)
    {
      int len = (int)channel[k].get_channel_length();
      if (len > songlength)
      {
        songlength = len;
      }
    }
    return songlength;
  }

  /**
   * test of notelist2c class
   */
  static void test()
  {
    notelist2c nl = new notelist2c(4);
    notelist_channelc nc = nl.get_channel(0);
    System.out.println("testing notelist");
    nc.add(new canote(60, 10));
    nc.add(new canote(62, 25));
    nc.add(new canote(64, 15));
    nc.add(new canote(65, 10));
    nc.add(new canote(63, 10));
    canote c;
    c = nc.get_note_at_exact_pos(10);
    System.out.println("freq exact " +  c.freq);

    c = nc.get_note_before_pos(40);
    System.out.println("freq before " +  c.freq);

    c = nc.get_note_after_pos(40);
    System.out.println("freq after " +  c.freq);
  }
};
