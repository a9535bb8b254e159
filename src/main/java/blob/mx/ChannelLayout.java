/*
 * Holds the four dimension sizes and the flag arrays for one track's channel table. The
 * constructor picks sizes from the track index, links the dimensions and builds a default block.
 * loadBlock later swaps in a decoded buffer and its sizes, and isFlagged answers lookups against
 * whichever block is current.
 */
package blob.mx;

import blob.ei.Dimension;
import blob.my.SampleBuffer;
import blob.qq.DsdEncoder;
import blob.ye.Database;
import blob.ye.Encoder;
import blob.yj.TrackBase;

import java.util.Arrays;
import java.util.List;

public final class ChannelLayout extends Database
{
	public SampleBuffer block;
	public int startIndex;
	
	public ChannelLayout(TrackBase track)
	{
		// Default sizes, replaced below for known console models
		dimA.size = 96;
		dimB.size = 25;
		dimC.size = 40;
		dimD.size = 36;
		
		// Indexes without a case, such as 8 or 26, keep the defaults 96, 25, 40 and 36 set above.
		switch(track.index)
		{
			case 0:
				dimA.size = 253; dimB.size = 128; dimC.size = 1; dimD.size = 24; break;
			case 1:
				dimA.size = 132; dimB.size = 56; dimC.size = 1; dimD.size = 24; break;
			case 2:
				dimA.size = 253; dimB.size = 128; dimC.size = 1; dimD.size = 24; break;
			case 3:
				dimA.size = 120; dimB.size = 48; dimC.size = 1; dimD.size = 24; break;
			case 4:
				dimA.size = 96; dimB.size = 48; dimC.size = 1; dimD.size = 12; break;
			case 5:
				dimA.size = 144; dimB.size = 64; dimC.size = 1; dimD.size = 24; break;
			case 6:
				dimA.size = 48; dimB.size = 24; dimC.size = 1; dimD.size = 8; break;
			case 7:
				dimA.size = 72; dimB.size = 36; dimC.size = 1; dimD.size = 12; break;
			case 20:
				dimA.size = 80; dimB.size = 24; dimC.size = 1; dimD.size = 12; break;
			case 21:
				dimA.size = 72; dimB.size = 36; dimC.size = 1; dimD.size = 12; break;
			case 22:
				dimA.size = 128; dimB.size = 64; dimC.size = 1; dimD.size = 24; break;
			case 23:
				dimA.size = 256; dimB.size = 128; dimC.size = 1; dimD.size = 36; break;
			case 24:
				dimA.size = 256; dimB.size = 128; dimC.size = 1; dimD.size = 36; break;
			case 25:
				dimA.size = 384; dimB.size = 192; dimC.size = 1; dimD.size = 36; break;
		}
			
		// updateOffsets runs after the sizes and links are set, and loadBlock calls it again
		// whenever the sizes change.
		dimA.link(dimB); dimA.link(dimC);
		dimC.link(dimB); updateOffsets();
		
		block = new SampleBuffer();
		block.flagsA = new int[dimA.size];
		block.flagsB = new int[dimB.size];
		
		// Marks the upper half with 2: for index 4 dimB is 48, so entries 24 to 47 become 2; with
		// the default 25, entries 12 to 24 do.
		fillUpperHalf(block.flagsB);
		
		block.flagsC = new int[dimC.size];
		Arrays.fill(block.flagsC, 2);
	}
	
	public final void loadBlock(SampleBuffer buffer)
	{
		// A buffer with no third dimension is ignored, leaving the current block, sizes and
		// startIndex as they were.
		if(buffer.dimC == 0) return;
		
		block = buffer;
		dimA.size = buffer.dimA; dimB.size = buffer.dimB; dimC.size = buffer.dimC; dimD.size = buffer.dimD;
		// Offsets must be refreshed before the loop, because the loop adds dimC.offset to the
		// position it finds.
		updateOffsets();
		
		// The start index is the first entry of the third dimension flagged with 2
		for(int i = 0; i < buffer.flagsC.length; ++i)
		{
			// If no entry equals 2, startIndex keeps its previous value.
			if(buffer.flagsC[i] != 2) continue;
			
			startIndex = dimC.offset + i; break;
		}
	}
		
	public final boolean isFlagged(int type, int index)
	{
		int[] flags;
		
		if(type == 0) flags = block.flagsA;
		else if(type == 4) flags = block.flagsB;
		else if(type == 5) flags = block.flagsC;
		else return false;
		
		if(index >= flags.length) return false;
		// Any value above 1 counts; the default block from the constructor uses 2 for flagged
		// entries and 0 otherwise.
		if(flags[index] > 1) return true; return false;
	}
	@Override
	public final List<Dimension> getDims() { return Arrays.asList(dimA, dimB, dimC, dimD); }
	@Override
	public final String getFamily() { return "dsd"; }
	@Override
	public final Encoder createEncoder() { return new DsdEncoder(); }
	
	private static void fillUpperHalf(int[] flags)
	{
		for(int i = flags.length/2; i < flags.length; ++i) flags[i] = 2;
	}
}
