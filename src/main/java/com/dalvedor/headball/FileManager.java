package com.dalvedor.headball;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class FileManager {

	/**
	 * Returns up to five lines, one per stored record. If the file is absent, every slot is "0";
	 * if a read fails, slots filled so far are kept and the rest stay null.
	 */
	public String[] readLinesToFile(String filename){
		String[] recordByLevel = new String[SurfaceGame.NUMBER_LEVELS];
		// Kept outside the try so the finally block can close whatever stream was opened.
		DataInputStream in = null;
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File file = new File(sdCard, filename);
			if(file.exists()){

				FileInputStream fstream = new FileInputStream(file);
				// Get the object of DataInputStream
				in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				int i=0;
				//Read File Line By Line
				while ((strLine = br.readLine()) != null)   {
					recordByLevel[i++] = strLine;
				}
			}else{
				// Defaults used before any record has been saved.
				for(int i=0; i<SurfaceGame.NUMBER_LEVELS; i++){
					recordByLevel[i] = "0";
				}
			}

		} catch (Exception e){//Catch exception if any
		}finally{
			//Close the input stream, also after a file of more than five lines or a read error
			if(in!=null) {
				try {
					in.close();
				}catch (IOException e){
				}
			}
		}
		return recordByLevel;
	}


	//  This code is used to write text, optionally appending, into a file on the SDcard

	public void writeLinesToFile(String filename, String[] recordByLevel, boolean appendToFile) {
		// Kept outside the try so the finally block can close whatever writer was opened.
		PrintWriter pw = null;

		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File myFile = new File(sdCard, filename);

			// Appending adds after existing lines; otherwise the file is replaced.
			if(appendToFile){
				pw = new PrintWriter(new FileWriter(myFile,true));
			}else{
				pw = new PrintWriter(new FileWriter(myFile));
			}

			// One line per element, in array order, which is the order readLinesToFile returns
			// them.
			for(int i=0; i<recordByLevel.length; i++){
				pw.println(recordByLevel[i]);
			}
			pw.flush();
		}catch (IOException e){
		}finally{
			if(pw!=null) {
				pw.close();
			}
		}
	}

}
