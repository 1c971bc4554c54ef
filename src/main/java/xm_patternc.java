/*
 * Holds one pattern as a grid of notes by channel and row plus one instrument per channel, and
 * writes it in packed XM pattern form, where each empty cell takes one byte and each filled cell
 * four.
 */
import java.io.DataOutputStream;

class xm_patternc {
	
	int num_rows,num_channels;
	canote note[][]; // [channel][row]
	int channel_ins[]; // instrument per channel
	
	xm_patternc(int channels,int rows) {
		note=new canote[channels][rows];
		channel_ins=new int[channels];
		num_rows=rows;
		num_channels=channels;
	}
	int read_ins(int channel) {
		return channel_ins[channel];
	}
	void write_ins(int channel,int id) {
		channel_ins[channel]=id;
	}
	canote read_note(int channel,int row) {
		return note[channel][row];
	}
	void write_note(int channel,int row,canote n) {
		note[channel][row]=n;
	}
	int get_num_notes() {
		int n=0;
		for (int i=0;i<num_rows;i++) {
			for (int j=0;j<num_channels;j++) {
				if (note[j][i]!=null) {
					n++;
				}
			}
		}
		return n;
	}
	
	void output_pattern(DataOutputStream s) {
		try {
			
			int i,j;
			int a,c;
			
			canote n;
			
			a=get_num_notes();
			
			s.writeInt(note_playerc.swapbytesofint(9));
			s.writeByte(0); //pack
			s.writeShort(note_playerc.swapbytesofword(num_rows));
			// Packed size: one byte per cell plus three per note; 64 rows, 4 channels and 10 notes
			// give 286.
			s.writeShort(note_playerc.swapbytesofword(num_rows*num_channels+a*3));
			
			for (i=0;i<num_rows;i++) {
				for (j=0;j<num_channels;j++) {
					n=note[j][i];
					if (n==null) {
						s.writeByte(0x80);
					} else {
						s.writeByte(135);
						
						// Folds into 1..96 by octaves: freq 120 with key 0 gives 109, then 97,
						// then 85.
						a=n.freq-12+1+cellautoapp.key_to_play_in;
						while (a>96) {
							a=a-12;
						}
						while (a<1) {
							a=a+12;
						}
						s.writeByte((a)); //freq
						c=channel_ins[j];
						s.writeByte(c); //instrument
						s.writeByte(0); //vol
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// when packing, empty cells are written as a single 0x80 byte
	
	
}
