package de.ei.commons.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mit einem ThreadPool können Threads verwaltet werden.
 * <p>
 * Parallele Verarbeitungsschritte, die mit threads 
 * gekapselt ausgeführt werden und viele 
 * Synchronizierungsmechanismen enthalten, 
 * können über einen ThreadPool organisiert werden.
 * </p>
 * <p>
 * Den Threads des ThreadPools lassen sich Klassen zuordnen,
 * die das Interface Runnable implementieren.
 * </p>
 * <p>
 * Es kann eine beliebige Anzahl von Modulen dem Pool
 * hinzugefügt werden. Werden also zwei Prozesse hinzugefügt und ein Prozess stürzt
 * ab, so ist <code>isAllRunning()</code> false
 * und mit <code>restartTerminated()</code> kann der abgestürzte Thread
 * erneut gestartet werden.
 * </p>
 * <p>
 * Threads, die eine Warteschleife mit <i>wait()</i> enthalten, sind mit 
 * dieser Klasse nicht kompatibel, da <pre>getTerminatedThreads()</pre> alleine
 * den run-Status auswertet und nicht, ob ein Thread auf ein <i>wait()</i> (bzw.
 * ein damit einhergehendes synchronized) festsitzt.
 * </p>
 */
public class ThreadPool<T extends Runnable>
{
    /**
     * Logger
     */
	private final static Logger logger = LoggerFactory.getLogger(ThreadPool.class);

    /** 
     * Map mit den ThreadPool-Threads.
     * Als Schlüssel ist der Thread, als Wert die Modul-Klasse gewählt.
     */
	private final Map<Thread,T> threadMap = new HashMap<Thread,T>() ;

    /**
     * Konstruktor.
     */
	public ThreadPool()
	{
	}

    /**
     * Fügt ein Modul dem ThreadPool hinzu
     *
     * @param module	Modul
     */
	public synchronized void addModule(T module)
	{
		final Thread thread ;

		thread = new Thread( module ) ;
		threadMap.put( thread, module ) ;
		thread.start() ;
	}


    /**
     * Fügt ein Modul dem ThreadPool hinzu
     *
     * @param module	Modul
     * @param name	Thread-Name
     */
	public synchronized void addModule(T module, final String name)
	{
		final Thread thread ;

		thread = new Thread( module ) ;
		thread.setName( name );
		threadMap.put( thread, module ) ;
		thread.start() ;
	}

    /**
	 * Liefert die Threads, deren run beendet wurde.
	 * 
	 * @return Namen aller Threads, deren run beendet wurde.
	 */
	public synchronized List<String> getTerminatedThreads() {
		final List<String> terminated;

		terminated = new ArrayList<String>();
		for (final Thread thread : threadMap.keySet()) {
			if (thread.getState().equals(Thread.State.TERMINATED)) {
				terminated.add(thread.getName()) ;
			}
		}
		return terminated;
	}

	/**
	 * Sind alle Threads noch am laufen, ist also kein run beendet?
	 * @return true, wenn alle Threads noch laufen.
	 */
	public synchronized boolean isAllRunning() {
		boolean res = true ;

		for (final Thread thread : threadMap.keySet()) {
			if ( thread.getState().equals( Thread.State.TERMINATED )) {
				res = false ;
				break ;
			}
		}
		return res ;
	}
	
    /**
	 * Die run-Methoden aller abgestürzten Threads werden neu gestartet.
	 */
	public synchronized void restartTerminated()
	{
		final List<Thread> toDel;
		final Map<Thread,T> toAdd;
		final Iterator<Thread> iter ;

		toDel = new ArrayList<Thread>() ;
		toAdd = new HashMap<Thread, T>() ;
		for (iter = threadMap.keySet().iterator(); iter.hasNext();) {
			final Thread thread ;
			
			thread = iter.next();
			if (thread.getState().equals( Thread.State.TERMINATED )) {
				final T module ;
				module = threadMap.get( thread ) ;
				
				final Thread newThread ;
				newThread = new Thread( module ) ;
				newThread.setName( thread.getName() );
				newThread.start() ;
				toAdd.put( newThread, module ) ;
				toDel.add( thread ) ;
			}
		}
		if ( !toAdd.isEmpty() ) threadMap.putAll( toAdd ) ;
		if ( !toDel.isEmpty() ) threadMap.keySet().removeAll( toDel ) ;
	}

    /**
     * Liefert die Anzahl der noch laufenden Threads.
     *
     * @return Anzahl an laufenden Threads
     */
	public synchronized int running()
	{
		int running = 0 ;

		for ( final Thread thread : threadMap.keySet() )
		{
			if ( ! thread.getState().equals( Thread.State.TERMINATED ))
			{
				running++ ;
			}
		}
		if (logger.isTraceEnabled()) {
			logger.trace("Anzahl Threads: " + running);
		}
		return running ;
	}

    /**
     * Beendet die Threads (falls sie auf ein interrupt reagieren können)
     * <p>
     * Zuerst werden alle Threads mit einem interrupt belegt. Danach wird
     * gewartet bis die Timeout-Periode abgelaufen ist oder alle
     * Threads terminiert wurden.
     * Einem Thread kann ein interrupt zugestellt werden, jedoch durch einen 
     * InterruptedException nicht beendet werden. Dann bleibt er als "laufend"
     * (d.h. nicht terminiert) bestehen.
     * </p>
     *
	 * @param timeout    Dauer, für die gewartet wird, bis alle Threads beendet sind (in Sekunden)
     */
	public synchronized void stop(final int timeout) {
		int waited;
		
		if (logger.isTraceEnabled()) {
			logger.trace("stop()");
		}
		for (final Thread thread : threadMap.keySet()) {
			logger.info("Interrupt " + thread.getName() + ".");
			thread.interrupt();
		}
		waited = 0;
		while ((running() > 0) && (waited++ < timeout)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// Interrupt hat keine Wirkung!
			} 			
		}
	}
}
