package com.solrorex.psychichero;

import com.fendedex.sl.gp.CPUTime;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Static helper that measures overall CPU load from the aggregate "cpu " line of /proc/stat.
 */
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
		getcpuTime(startTime);
		try {
			int sleepTime = 1000;
			// Blocks the calling thread for about one second, which is the measurement window.
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 				
		getcpuTime(endTime);	
		
		deltaTotal = endTime.getTotalTime() - startTime.getTotalTime();
		deltaIdle = endTime.getIdleTime() - startTime.getIdleTime();		 
		// Zero elapsed jiffies yields 0 instead of a division by zero. Example: deltaTotal 400,
		// deltaIdle 100 gives 0.75.
		double usage = (deltaTotal == 0 ? 0 : 1.0 - (double) deltaIdle / deltaTotal);		 
		
		cpuUsage = (int) (100.0 * usage);
		
		// Unity receives the fraction, e.g. "0.75", while the caller gets the percent, 75.
		UnityPlayer.UnitySendMessage("main", "CpuUsage", String.valueOf(usage) );
		return cpuUsage;		
	}
 
	
	
	
	private static void getcpuTime(CPUTime cpuTime)
	{
		 BufferedReader reader = null;
		    
		    try
		    {
		      reader = new BufferedReader(new FileReader(new File(procPath)));		  
		      String cpuRate;
		      
		      while( ( cpuRate = reader.readLine() ) != null)
		      {
		    	  if(cpuRate.startsWith("cpu "))
		    	  {		    
		    		// Fields are read from index 1 onward; index 0 is never used.
		    		String data[] = cpuRate.substring(4).split(" ");
		    		
		    		if(data.length >= 10)
		    		{
		    				long i_user = Long.parseLong(data[1]);
		    				long i_nice = Long.parseLong(data[2]);
		    				long i_sys = Long.parseLong(data[3]);
		    				long i_idle = Long.parseLong(data[4]);
		    				long i_iowait = Long.parseLong(data[5]);
		    				long c_user = Long.parseLong(data[6]);
		    				long c_nice= Long.parseLong(data[7]);
		    				long c_sys= Long.parseLong(data[8]);
		    				
		    				// Total is the sum of all nine fields, and only the idle field counts
		    				// as idle.
		    				cpuTime.setTotalTime( i_user + i_nice + i_sys + i_idle + i_iowait + c_user + c_nice + c_sys + Long.parseLong( data[9] ) ) ; 		    				
		    				cpuTime.setIdleTime(i_idle);    				
		    				// Only the first matching line is used. If none parses, cpuTime is
		    				// left unchanged.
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
