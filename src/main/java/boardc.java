import java.util.Random;

/**
 * Cell values 0..255 are kept in signed bytes indexed [channel][x][y]. Both x and y wrap around,
 * and rows form a ring buffer indexed by generation.
 */
class boardc {
	byte [][][] sq = null; // [channel][x][y]
	int width=1;int height=1;
    int generation=0;
	static int MONO=1;static int STEREO=2;
	static int LEFT=0; static int RIGHT=1;
	int num_channels=MONO;
	int sel_channel=LEFT;
	int get_width() {return width;}
    int get_height() {return height;}
    int get_generation() {return generation;} ;
    int get_num_channels() { return num_channels;};
    int get_selected_channel() { return sel_channel;}
    void select_channel(int i) {
    	if (num_channels==STEREO) {
    		// Stereo uses only the low bit, so 3 selects RIGHT. A mono board always stays on LEFT.
    		sel_channel=(i&1);//0 or1
    	} else {
    		sel_channel=LEFT;
    	}
    }
    
	boardc(int width1,int height1,int channels) {
		width=width1;
		height=height1;
		num_channels=channels;
		generation=0;
		sq=new byte[num_channels][width][height];
	};
	/**
	 * copy() takes every channel, so a stereo board comes back whole from the undo stack.
	 */
	boardc(boardc source) {
		width=source.get_width();
		height=source.get_height();
		generation=source.get_generation();
		num_channels=source.get_num_channels();
		sel_channel=source.get_selected_channel();
		sq=new byte[num_channels][width][height];
		copy(source);
	};
	/**
	 * newheight must be positive, because rows are placed by y modulo newheight.
	 */
	void change_board_height(int newheight) {
		int x,y,channel;
		byte[][][] oldsq=sq;
		sq=new byte[num_channels][width][newheight];
		for (channel=0;channel<num_channels;channel++) {
			// The last height generations, up to the current one, are copied oldest first, so the
			// newest win when shrinking: height 4, generation 6 and newheight 3 keep generations 4,
			// 5 and 6. When growing, slots with no old row stay zero.
			for (y=generation-height+1;y<=generation;y++) {
				for(x=0;x<width;x++) {
					// rows are stored as a ring buffer, so wrap negative row indices
					sq[channel][x][((y%newheight)+newheight)%newheight]=oldsq[channel][x][((y%height)+height)%height];
				}
			};
		}

		height=newheight;
	}
	void copy(boardc source) {
		int x,y;
		// Boards of a different size are left untouched, with no error.
		if (width!=source.get_width()) {return;}
		if (height!=source.get_height()) {return;}
		for(x=0;x < width;x++) {
			for(y=0; y <height;y++) {
				for (int channel=0;channel<num_channels;channel++) sq[channel][x][y]=source.sq[channel][x][y];
			};
		};
	};
	boolean emptyline(int y) {
		int x;
		boolean emptyline=true;
		for(x=0;x<width;x++) {
			if (getsq(x,y)!=0) emptyline=false;
		}
		return emptyline;		
	}
	/**
	 * A row is letter pairs from 'a' giving a value's high and low nibble, each followed by a
	 * decimal run length, so "ab3ac2" writes 1,1,1,2,2. Other characters are ignored, and cells
	 * past width are dropped. Cells after the last run keep their values, and a row y outside the
	 * board is ignored.
	 */
	void readrle(int y,String rle) {
		int len=rle.length();
		int i;
		int status=0;
		int sqvalue=0;
		int repeats=0;
		int x=0;
		if (y<0) return;
		if (y>=height) return;
		for (i=0;i<len;i++) {
			char c=rle.charAt(i);				
			if ((c>='a') & (c<='z')) {
				if (status==0) {
					// only the sq value of the left pixel
					// has been read.				
					// print out the sq.
					int n;
					for (n=0;n<repeats;n++) {
						if (x<width) {setsq(x,y,sqvalue);}x++;
					}
					sqvalue=c-'a';status=1;repeats=0;
				} else {
					status=0;sqvalue=sqvalue*16+(c-'a');repeats=0;
				}
			}			
			if ((c>='0') & (c<='9')) {
				repeats=repeats*10+(c-'0');
			}		
		};
		// output the last sq value.
		for (i=0;i<repeats;i++) {
			if (x<width) {
				setsq(x,y,sqvalue);
			}
			x++;
		};
	};
		
	/**
	 * This is the inverse of readrle: the row 1,1,1,2,2 becomes "ab3ac2".
	 */
	String writerle(int y) {
		StringBuffer buf=new StringBuffer();
		char temp;
		int i;
		// write the line as rle (run length encoding)
		int sqvalue1=getsq(0,y);
		int sqvalue2=getsq(0,y);
		int repeats=0;
		for (i=0;i<width;i++) {
			sqvalue2=getsq(i,y);
			if (sqvalue1!=sqvalue2) {
				temp=(char)(97+(sqvalue1>>4));//'a'
				buf.append(temp);
				temp=(char)(97+(sqvalue1&15));//'a'					
				buf.append(temp);
				buf.append(repeats);
				repeats=1;
			} else {
				repeats=repeats+1;
			}
			sqvalue1=sqvalue2;
		};
		temp=(char)(97+(sqvalue1>>4));//'a'
		buf.append(temp);
		temp=(char)(97+(sqvalue1&15));//'a'
		buf.append(temp);
		buf.append(repeats);
		return buf.toString();
	}

	/**
	 * This fills row 0 from column startx for length cells. Each cell is either zero or a random
	 * value from 0 to numcolors-2, the same on all channels. numcolors must be at least 2, or
	 * nextInt throws.
	 */
	static boardc new_random_board(Random random,int width,int height,int startx,int length, int channels) {
		/*create a new random "startin from one sq upto width"
		  board, and use it as a seed.*/
		int x;int state;int channel;
		int numcolors=cellautoapp.cellautorule.numcolors;
		boardc b1=new boardc(width,height,channels);
		b1.generation=0;
		for(x=0;x<length;x++) {
				if (random.nextInt(2)==1) {
					state=random.nextInt(numcolors-1);
					for (channel=0;channel<channels;channel++) {
						b1.select_channel(channel);
						b1.setsq(x+startx,0,state);
					}
				} else {
					for (channel=0;channel<channels;channel++) {
						b1.select_channel(channel);
						b1.setsq(x+startx,0,0);
					}
				}
		};
		b1.select_channel(cellautoapp.selected_channel);
		return b1;
	};
	void copy_rows(int xfrom,int fromrow,int xto,int torow) {
		int i;
		for (i=0;i<width;i++) {
			setsq(i,torow,getsq(i,fromrow));
		}
	}		
	void swap_rows(int xfrom,int fromrow,int xto,int torow) {
		int i;
		int[] linev=new int[width];
		int distance=xto-xfrom;
		for (i=0;i<width;i++) {
			linev[i]=getsq(i,fromrow);
			setsq(i,fromrow,getsq(i,torow));
		}
		for (i=0;i<width;i++) {
			setsq(i+distance,torow,linev[i]);
		}
	}
	int getsq(int x, int y) {
		return getsqc(x,y,sel_channel);
	};
	int getsqc(int x,int y,int channel) {
		int x0;
		int y0;
		x0=0;y0=0;
		// A negative index wraps, so x=-1 with width 8 becomes 7. A 1x1 board always uses cell
		// 0,0.
		if ((width>1) | (height>1)) {
			x0=x % width;
			y0=y % height;
			if (x0<0) x0=x0+width;
			if (y0<0) y0=y0+height;
		}	

			int state=sq[channel][x0][y0];
			// Negative bytes get 256 added back, so a stored -56 reads as 200.
			if (state<0) state=state+256;
			return state;
	}
	// to set a sq, and show any change in the board.
	void setsq2(cellautorulec rule,int x,int y,int state) {
		int sum2=getsq(x,y-1);
		int sum=getsq(x,y);
		int tableeval=0;
		int sum3=rule.getsum(this,x,y);
		tableeval=rule.getlookuptablewithindex(sum3);
		/*change the table, but only slightly modify the old result regarding "old" values still present in the 
		  board, as this is the most probable place where the old values exits*/
		if (((tableeval==sum) & (tableeval>0) & (state>0))!=false) {
			rule.setlookuptablewithindex(sum3,state);
		}
		//set the sq itself
		setsq(x,y,state);
		//update the board with the new table value
		updateboard(rule,sum3,sum2,sum,tableeval,state);
	};
	void updateboard(cellautorulec rule,int sum3,int sum2,/*previous state above*/int sum,/*previous current state*/int tableeval,/*= previous table state*/int state/*= new state*/) {
		int x,y;
		// Only cells that hold the old value, have the same neighbourhood index and have a
		// matching cell above are recoloured. Matching means both above-cells are zero or both are
		// nonzero.
		if ((tableeval==sum) & (tableeval>0) & (state>0) & (tableeval!=(state))) {
			for (x=0;x<width;x++) {
				for (y=0;y<height;y++) {
					/*if current value is not clear*/
					if (tableeval==getsq(x,y)) {
						int sum2a=getsq(x,y-1);
						int sum3a=rule.getsum(this,x,y);
						if (sum3==sum3a) {
							/*update the board with the new value, if the previous state above
							  & this state above was also not clear. Only sqs in smaller groups are changed, 
							  in order to avoid changing all of the same color with growing old values.*/
							if ((sum2a>0) & (sum2>0)) {
								setsq(x,y,state);
							}
							if ((sum2a==0) & (sum2==0)) {
								setsq(x,y,state);
							}
						};
					}
				}
			}
		}
	}
	/**
	 * Every nonzero cell takes the table value for its neighbourhood unless that value is zero.
	 * Cells are rewritten in place during the scan.
	 */
	void updateboard2(cellautorulec rule) {
		int x,y;
		for (x=0;x<width;x++) {
			for (y=0;y<height;y++) {
				if (getsq(x,y)>0) {
					int sum2=getsq(x,y-1);
					int sum3=rule.getsum(this,x,y);
					int tableeval=0;				
				
					tableeval=rule.getlookuptablewithindex(sum3);
					if (tableeval>0) {	
						setsq(x,y,tableeval);				
					}
				}
			}
		}
	};
	void setsq(int x,int y,int state) {
		int x0;
		int y0;
		x0=0;y0=0;
		if ((width>1) | (height>1)) {
			x0=x % width;
			y0=y % height;
			if (x0<0) x0=x0+width;
			if (y0<0) y0=y0+height;
		}
		if (state>127) state=state-256;
		sq[sel_channel][x0][y0]=(byte)state; 
	};
	int get_background_color() {
		return 0;
	}
	int get_background_color2(int x,int y,int channel) {
		return 0;
	}
	/**
	 * This overloads Object.equals rather than overriding it. It leaves both boards on the last
	 * channel compared, so their previous selection is lost.
	 */
	public boolean equals(boardc compareboard) {
		int channel;
		if (this.get_num_channels()!=compareboard.get_num_channels()) return false;
		if (width!=compareboard.width) return false;
		if (height!=compareboard.height) return false;
		for (channel=0;channel<this.get_num_channels();channel++) {
			this.select_channel(channel);
			compareboard.select_channel(channel);
			int x,y;
			for (x=0;x<width;x++) {
				for (y=0;y<height;y++) {
					if (this.getsq(x,y)!=compareboard.getsq(x,y)) return false;
				}
			};
		}
		return true;
	}
};
