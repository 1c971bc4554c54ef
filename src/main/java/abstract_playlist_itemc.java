/**
 * Base playlist entry whose read, write and load hooks do nothing and whose name and text are
 * null; make_new_item builds a seed_playlist_itemc for "seed" and returns null for any other name.
 */
class abstract_playlist_itemc 
{
    int get_num_lines()
    {
        return 0;
    }

    void read(final int index, final String str)
    {

    }

    String write(final int index)
    {
        return null;
    }

    void loaditem(final int window_in)
    {

    }
    
    String getname()
    {
        return null;
    }
    
    String gettext()
    {
       return null; 
    }
 
    static abstract_playlist_itemc make_new_item(final String name)
    {
        if(name.equals("seed"))
        {
            return new seed_playlist_itemc();
        }
        return null;
    }
}
