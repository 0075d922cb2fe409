/*
 * Measures whole-device CPU load by reading the aggregate "cpu " line of /proc/stat twice, one
 * second apart, and comparing the busy and idle jiffies between the two readings. getCpuUsage
 * drives the sequence and fills two CPUTime holders through getCpuTime. It then reports the result
 * twice: a 0 to 1 fraction sent to Unity and a 0 to 100 integer returned to the caller. The call
 * blocks its thread for about a second.
 */
package com.solrorex.psychichero;

import com.fendedex.sl.gp.CPUTime;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CPUUsage {
	 
	private static final String procPath = File.separator+"proc"+ File.separator + "stat" ;	    
		
	/** Return CPU usage percent, measured over one second from the jiffies in /proc/stat.
	 * @return 0~100 */
	public static int getCpuUsage()
	{
		int cpuUsage = 0;
		long deltaTotal;
		long deltaIdle;
		CPUTime startTime = new CPUTime();
		CPUTime endTime = new CPUTime();			
		// An interrupted sleep is only logged, so the sample window can be shorter than one
		// second.
		getCpuTime(startTime);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 				
		getCpuTime(endTime);	
		
		deltaTotal = endTime.getTotalTime() - startTime.getTotalTime();
		deltaIdle = endTime.getIdleTime() - startTime.getIdleTime();		 
		// A zero delta, such as when both reads failed, gives 0 instead of dividing by zero; for
		// example, a total delta of 400 with an idle delta of 300 gives 0.25.
		double usage = (deltaTotal == 0 ? 0 : 1.0 - (double) deltaIdle / deltaTotal);		 
		
		// The cast truncates, so 0.257 becomes 25.
		cpuUsage = (int) (100.0 * usage);
		
		// Unity receives the raw fraction, such as "0.25", not the percent.
		UnityPlayer.UnitySendMessage("main", "CpuUsage", String.valueOf(usage) );
		return cpuUsage;		
	}
 
	
	
	
	/**
	 * Fills cpuTime from the first "cpu " line; on a read or parse failure the holder keeps
	 * whatever it held.
	 */
	private static void getCpuTime(CPUTime cpuTime)
	{
		 BufferedReader reader = null;
		    
		    try
		    {
		      reader = new BufferedReader(new FileReader(new File(procPath)));		  
		      String line;
		      
		      while( ( line = reader.readLine() ) != null)
		      {
		    	  if(line.startsWith("cpu "))
		    	  {		    
		    		// The aggregate line has two spaces after "cpu", so data[0] is empty and the
		    		// counters start at data[1].
		    		String data[] = line.substring(4).split(" ");
		    		
		    		if(data.length >= 10)
		    		{
		    				long user = Long.parseLong(data[1]);
		    				long nice = Long.parseLong(data[2]);
		    				long system = Long.parseLong(data[3]);
		    				long idle = Long.parseLong(data[4]);
		    				long iowait = Long.parseLong(data[5]);
		    				long irq = Long.parseLong(data[6]);
		    				long softirq= Long.parseLong(data[7]);
		    				long steal= Long.parseLong(data[8]);
		    				
		    				// The total adds the first nine counters, data[1] to data[9].
		    				cpuTime.setTotalTime( user + nice + system + idle + iowait + irq + softirq + steal + Long.parseLong( data[9] ) ) ; 		    				
		    				cpuTime.setIdleTime(idle);    				
		    				break;
		    		}else
		    			System.err.println( "read an error line string!" );
		    	  }
		      }	    
		    }catch ( NumberFormatException  e)
		    {
		    	e.printStackTrace();
		    }
			catch (  IOException  e)
		    {  
				e.printStackTrace();
		    }finally{				
				if(reader != null){
				 	try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
				}
			} 			
	}	    
}
