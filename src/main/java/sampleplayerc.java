/**
 * Mixes a looping byte sample table into an output buffer at a pitch set by freq and a volume of
 * am times am2; noteon restarts from position 0, and play adds nothing after noteoff.
 */
class sampleplayerc{
   double pos;
   double ipos;
   boolean playing=false;
   double freq;
   double am;
   double am2=1;
   static double samplerate=44100;
   sampleplayerc(double lfreq,double lam){
      freq=lfreq;
      am=lam;
      am2=1;
   }
   
   void play(sampletable lsampletable,double[] outwave,int length){
      if(playing){
         // Step per output sample; e.g. freq 1000 with the table rate equal to samplerate gives a
         // step of 1.
         ipos=(freq*(lsampletable.samplerate)/(1000*samplerate));
         double samp_amp=am*am2;
         double tablesize=lsampletable.size;
         for(int i=0;i<length;i++){
            if(pos>=tablesize){
               // wrap back to the loop point
               pos-=lsampletable.size-lsampletable.looppoint;
            }
            double currentsample=lsampletable.sample[(int)pos];
            outwave[i]+=currentsample*samp_amp;
            pos+=ipos;
         }
      }
   }
   
   void noteon(){
      playing=true;
      pos=0;
   }
   void noteoff(){
      playing=false;
   }
   void updatepos(){
      pos+=ipos;
   }
}
