/*
 * Connects Android printing to the document engine. onStart records the page count, and onWrite
 * turns the requested page ranges into a page list for engine.printPages, which writes to
 * outputPath.
 */
package unnamed;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

public class PrintDocumentAdapterImpl extends PrintAdapterBase
{
	public PrintDocumentAdapterImpl( String JobName, Activity act )
	{
		super(JobName, act);
	}

	@Override
	public void onStart()
	{
		totalPages = engine.getConfigInfo().nTotalPages;

		super.onStart();
	}
	
	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback)
	{
		writeCallback = callback;
		outputDescriptor = destination;
		cancelSignal = cancellationSignal;
		// The cancel listener is registered before any printing starts.
		cancellationSignal.setOnCancelListener(cancelListener);
		pageRanges = pages;
		if( pageRanges != null )
		{
			// A null first range or ALL_PAGES prints with a count of 0 and a single 0 entry
			// instead of a page list.
			if( pageRanges[0] == null || pages[0].equals(PageRange.ALL_PAGES) )
			{
				int[] _pages = { 0 };
				printing = true;
				engine.printPages( outputPath, 0, _pages, 0, 2 );
				return;
			}
		}
		// The first pass counts pages so the array can be sized exactly. Ranges 0-2 and 5-5 give
		// 4, and the second pass fills 1, 2, 3, 6.
		int iDummyCount = 0;
		for ( PageRange page : pages )
		{
			for ( int i = page.getStart(); i <= page.getEnd(); i++ )
				iDummyCount++;
		}
		int count = 0;
		int[] dummyPages = new int[iDummyCount];
		
		// page numbers are passed 1-based
		for ( PageRange page : pages )
		{
			for ( int i = page.getStart(); i <= page.getEnd(); i++ )
				dummyPages[count++] = i + 1;
		}
		printing = true;
		engine.printPages( outputPath, iDummyCount, dummyPages, 0, 2 );
	}
}
