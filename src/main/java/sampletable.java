/*
 * Holds a byte wave table and fills it with smoothed random noise passed through a filterc,
 * restarting the random sequence every size minus looppoint samples so the loop section repeats
 * its input.
 */
import java.util.Random;

class sampletable{
   byte[] sample;
   int size;
   int looppoint;
   int base_wave_length;
   double samplerate;
   sampletable(int lsize,int looplocation,double lsamplerate){
      size=lsize;
      looppoint=looplocation;
      samplerate=lsamplerate;
      sample=new byte[size];
   }
   void makesampletable(filterc lfilterc,Random ltempsamprand,long lseed){
      double samplevalue;
      int byteoutputted;
      int countcliped=0;
      // The constructor's rate is overwritten from the filter size, e.g. fsize 100 gives 44100.
      samplerate=lfilterc.fsize*441;
      
      ltempsamprand.setSeed(lseed);
      
      int ai=0;
      samplevalue=0;
      for(int i=0;i<size;i++){
            if(ai>=(size-looppoint)){
                  // restart the random sequence so the loop repeats
                  ltempsamprand.setSeed(lseed);
                  ai=0;
            }
         // Moves samplevalue 0.5% of the way toward a fresh random value in [-1, 1).
         samplevalue+=((ltempsamprand.nextDouble()*2-1)-samplevalue)*.005;
         double filteredvalue=lfilterc.filter2(samplevalue);
         if(filteredvalue>1){
            filteredvalue=1;
            countcliped++;   
         }
         if(filteredvalue<-1){
            filteredvalue=-1;
            countcliped++;
         }
         // The clipped value scales to -126 to 126, which fits a byte.
         byteoutputted=(int)(filteredvalue*126);
         sample[i]=(byte)byteoutputted;
         ai++;
      }
      System.out.println("num times cliped: "+countcliped);
   }
   
}
