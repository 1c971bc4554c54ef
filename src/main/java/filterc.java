	/**
	 * Runs samples through a circular buffer of floor(fsize)+1 slots, each holding two chained
	 * one-pole stages with coefficient s. The output is the slot's second stage minus filtersum
	 * over fsize, scaled by am. filter2 steps a fractional counter and averages two filter calls
	 * when that counter lands between fsize and size.
	 */
	class filterc
		{
		int size;
		int index;
		double fsize;
		double findex;
		double filter[];
		double filter2[];
		double s;
		double am;
		double filtersum;
		double fswitch = 1;

		filterc(double fsize, double s, double am)
			{
			this.fsize = fsize;
			this.size = (int) fsize + 1;
			this.filter = new double[size];
			this.filter2 = new double[size];
			this.s = s;
			this.am = am;
			}

		double filter(double input)
			{
			index = (index + 1) % size;

			filter[index] = filter[index] + (input - filter[index]) * s;
			double change = (filter[index] - filter2[index]) * s;
			filter2[index] = filter2[index] + change;
			// filtersum equals the sum of all filter2 slots, since each change is added to exactly
			// one slot and to the sum.
			filtersum = filtersum + change;
			return (filter2[index] - (filtersum / fsize)) * am;
			}

		double filter2(double input)
			{
			findex = findex + 1.0;
			if (findex >= fsize)
				{
				if (findex < size)
					{
					double out = filter(input);

					out = out + filter(input);
					findex = findex - fsize;
					return out * 0.5;
					}
				else
					{
					findex = findex - fsize;
					return (filter(input));
					}
				}
			else
				{
				return (filter(input));
				}
			}


		void run(double input[], double output[], int len)
			{
			for (int k = 0; k < len; k++)
				output[k] = filter(input[k]);
			}


		void run2(double input[], double output[], int len)
			{
			for (int k = 0; k < len; k++)
				{
				output[k] = filter2(input[k]);
				}
			}

		} // end class
