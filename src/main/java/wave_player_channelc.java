class wave_player_channelc 
{
double freq = 0.0;
double freq2 = 0.0;
double am = 0.0;
double pos = 0.0;

 void setnote(double note, double am)
  {
  // note is counted in semitones above C0 (16.35 Hz)
  this.freq = Math.exp(Math.log(2.0)*(note/12.0)) * 16.35;
  this.am = am;
  // Restarts the phase for each note. For example, note 12 gives 32.7 Hz.
  this.pos = 0.0;
  }

};
