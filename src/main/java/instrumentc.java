/**
 * Holds one instrument choice as bank, patch and volume integers.
 */
class instrumentc
{
    int bank;
    int patch;
    int volume;

    instrumentc(int _bank, int _patch, int _volume)
    {
        bank = _bank;
        patch = _patch;
        volume = _volume;
    }

}
