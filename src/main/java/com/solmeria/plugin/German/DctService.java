/*
 * Android bound service that returns German word-completion candidates through the IDctService
 * binder interface. onBind first makes sure four dictionary databases exist by gunzipping bundled
 * assets, creates a user database of 27 tables when it is absent, and opens all five for reading
 * before it hands out the binder. CandidateList searches the user tables and the four dictionaries
 * in a fixed order, with fallbacks for doubled letters, compound splits and wildcard spellings,
 * while addUsDb and delUsDb keep word counts and follower lists in the user tables. sendKeys must
 * fill the key table before the doubled-letter and joining-key steps can match anything, and every
 * binder call reads and writes the shared state fields declared after lowercaseFirst.
 */
package com.solmeria.plugin.German;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.RemoteException;

import com.solmeria.plugin.IDctService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class DctService extends Service {
	 
	/**
	 * The helpers are built when the service object is created, but no database is opened until
	 * onBind calls getReadableDatabase on each of them, after any missing files have been copied.
	 */
	MySQLiteHelper DBHlp = new MySQLiteHelper(this); 
	MySQLiteHelper1 DBHlp1 = new MySQLiteHelper1(this); 
	MySQLiteHelper2 DBHlp2 = new MySQLiteHelper2(this); 
	MySQLiteHelper3 DBHlp3 = new MySQLiteHelper3(this); 
	MySQLiteHelperu DBHlpu = new MySQLiteHelperu(this); 
	/**
	 * rDB serves the DEU tables picked by getN on the first letter, rDB1 those picked by getM on
	 * two letters, rDB2 by getX on three and rDB3 by getY on four; uDB serves the usTB tables.
	 * addUsDb and delUsDb close uDB before opening a writable handle and reassign it afterwards,
	 * so any new writer must do the same before the next read.
	 */
	SQLiteDatabase rDB,rDB1,rDB2,rDB3,uDB;
    

	   /**
	    * Returns at once when the target exists, so a finished copy is never redone. Otherwise it
	    * prepares the folder, streams the asset through a BufferedInputStream and a
	    * GZIPInputStream, and writes the decompressed bytes to outFile. If the output file cannot
	    * be opened, the FileNotFoundException is caught and nothing is written. A failure while
	    * copying deletes the partial file and is rethrown as a RuntimeException, so the exists()
	    * checks in onBind will try again on a later bind.
	    */
	   private void copyDB(File outFile, String dbNamez) {
	        if (outFile.exists())
	        	return;
	        File dbFolder = outFile.getParentFile();
	        // A plain file sitting where the database folder should be is deleted first, so that
	        // mkdirs on the next step can create the directory at that path.
	        if (!dbFolder.isDirectory())
	        	dbFolder.delete();
	        if (!dbFolder.exists())
	        	dbFolder.mkdirs();
	        // the asset is a gzip-compressed database
	        InputStream in = null;
			try {
				in = getResources().getAssets().open(dbNamez);
			} catch (IOException e1) {
			}
			InputStream buf = new BufferedInputStream(in);
			InputStream gip = null;
			try {
				gip = new GZIPInputStream(buf); 
			} catch (IOException e1) {
			}
	        OutputStream myOutput;
			try {
				myOutput = new FileOutputStream(outFile);
		        // transfer bytes from the zipped file to the output file
		        byte[] buffer = new byte[1024];
		        int length;
		        try {
					// GZIPInputStream.read returns -1 at the end of the data, which ends the loop;
					// each pass writes only the length bytes actually read, so the last short
					// chunk is not padded out to 1024.
					while ((length = gip.read(buffer)) > 0) {
					    myOutput.write(buffer, 0, length);
					} 
					//Close the streams
			        myOutput.flush();
			        myOutput.close();
			        gip.close();
			        buf.close();
			        in.close();
				} catch (IOException e) {
					// drop the partial copy, so that the next bind copies the database again
					try {
						myOutput.close();
						gip.close();
					} catch (IOException e2) {
					}
					outFile.delete();
					throw new RuntimeException(e);
				}
			} catch (FileNotFoundException e1) {
			} 
	    }	
	
	    /**
	     * Implements the remote interface; every method works on the shared fields of the service,
	     * so one call's results (prlist, commonPre, doubledWord, the miss counters) shape the next
	     * call.
	     */
	    private final IDctService.Stub myBinder = new IDctService.Stub() {

	        // Returns a list whose slot 0 is a status code, slot 1 the preferred candidate, slot 2
	        // the typed keyword, and slots 3 onward the candidates, except on the empty-keyword
	        // path. fullText must end with keyword, because preWord cuts keyword's length off its
	        // end to find the previous word. Each search step queries the user table first and
	        // then the four dictionaries, and later steps run only while the list has room; the
	        // first step that yields a candidate returns, and the final fallbacks reuse the
	        // previous list.
	        @Override
	        public List<String> CandidateList (String fullText, String x, String keyword, int limit, boolean isLangGerman) {
	        	int i,j,freq;
	        	String rquery;
	        	Cursor cursor;
	        	List<String> CL = new ArrayList<String>();
	        	String keywordTmp;
	        	String word = keyword;
	        	boolean isUpperCase = false;
	        	// Nothing typed yet: clears the miss and doubled-letter state, puts "0" in slots 0
	        	// and 1, and fills slots 2 onward with the stored followers of the previous word.
	        	// Example: fullText "Ich gehe " gives previous word "gehe", and its non-empty
	        	// af1..af5 values are returned in that order, capitalized when preWord found a
	        	// sentence start.
	        	if (keyword.equals("")) {
	        		// nothing typed yet: offer the words that followed the previous word
	        		missCount=0;
	        		repeatCount=0;
	        		commonPre = "";
	        		doubledWord="";
	        		doubledCnt=0;
	        		CL.add("0");
	        		CL.add("0");
	        		keywordTmp = preWord(keyword,fullText);
	        		if (!keywordTmp.equals("")) {
	        			// getN picks one of the 27 usTB tables by the first letter and upper() on
	        			// both sides makes the match case-insensitive; only the first matching row
	        			// is read.
	        			rquery = 
	        					"select * from usTB"+ getN(keywordTmp.charAt(0)) + 
	        					" where upper(cr) = upper(\"" + keywordTmp + "\")";
	        			cursor=uDB.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();
	        				// Columns 2 to 6 are af1 to af5 in the table layout created in onBind
	        				// (cr, c, af1..af5), so this reads the followers newest first; empty
	        				// slots are skipped.
	        				if (!cursor.getString(2).equals("")) {
	        					if (autoup)
	        						CL.add(cap(cursor.getString(2)));
	        					else
	        						CL.add(cursor.getString(2));
	        				}
	        				if (!cursor.getString(3).equals("")) {
	        					if (autoup)
	        						CL.add(cap(cursor.getString(3)));
	        					else
	        						CL.add(cursor.getString(3));
	        				}
	        				if (!cursor.getString(4).equals("")) {
	        					if (autoup)
	        						CL.add(cap(cursor.getString(4)));
	        					else
	        						CL.add(cursor.getString(4));
	        				}
	        				if (!cursor.getString(5).equals("")) {
	        					if (autoup)
	        						CL.add(cap(cursor.getString(5)));
	        					else
	        						CL.add(cursor.getString(5));
	        				}
	        				if (!cursor.getString(6).equals("")) {
	        					if (autoup)
	        						CL.add(cap(cursor.getString(6)));
	        					else
	        						CL.add(cursor.getString(6));
	        				}
	        			}   	        	
	        			cursor.close();	
	        		}
	        		return CL;
	        	}
	        	// A capitalized keyword is searched with its first letter lowered, and every hit
	        	// is passed through cap before it is added, so results match the typed case.
	        	// Example: "Haus" is searched as "haus", and a row "haustür" is returned as
	        	// "Haustür".
	        	if (Character.isUpperCase(keyword.charAt(0))) {
	        		isUpperCase = true;
	        		word = lowercaseFirst(keyword);
	        	}
	        	// CL[0..2]: status, preferred candidate, typed word; candidates follow
	        	CL.add("");	  
	        	CL.add("");	 
	        	CL.add("");	   
	        	// Continues from a doubled-letter result of an earlier call: the part of the input
	        	// that the stored doubledWord already covers is replaced by doubledWord. Example:
	        	// if input "a?e" earlier became doubledWord "alle" with doubledCnt 1, then input
	        	// "a?en" has length 4, which is at least 4-1=3, so word becomes "alle"+"n" =
	        	// "allen". The step is skipped when sudoKey is set.
	        	if (!sudoKey && !(doubledWord.equals(""))) {  // continue from a previously doubled word
	        		// When the input has become shorter than the part doubledWord covered, the
	        		// earlier doubled result no longer applies, so the doubled state and commonPre
	        		// are cleared and the word is searched as typed.
	        		if (word.length()<(doubledWord.length()-doubledCnt)) {
	        			doubledWord = "";
	        			doubledCnt = 0;
	        			commonPre = "";
	        		}
	        		else {
	        			// Status "a" marks that the search runs on a doubled spelling; the
	        			// fallbacks near the end turn it into the "11" status on prlist.
	        			word = doubledWord + word.substring(doubledWord.length()-doubledCnt);
	        			CL.set(0, "a");
	        		}
	        	}		        	
	        	boolean hasQuotes = false;
	        	// Every double quote is doubled so the word can sit inside the double-quoted SQL
	        	// string literals built below; hasQuotes later skips the doubled-letter and the
	        	// second wildcard steps.
	        	if (word.contains("\"")) {
	        		word = word.replaceAll("\"", "\"\"");
	        		hasQuotes = true;
	        	}
	        	// The list holds three header slots, so at most limit-1 candidates fit. Example:
	        	// limit 8 gives maxSize 10, slots 3..9, seven candidates.
	        	int maxSize = limit+2;

	        	//<1> Search user database for keyword
	        	int n = getN(word.charAt(0));
	        	// User-table search: prefix match in lower or capitalized first-letter form; rows
	        	// whose length equals the word come first, then by the use count c, highest first.
	        	rquery = 
	        			"select cr from usTB"+ n + 
	        			" where cr like \"" + 
	        			word + "%\" or cr like \"" + 
	        			cap(word) + 
	        			"%\" order by (case when length(cr)="+word.length() + " then 1 else 2 end), c desc "+
	        			"limit " + limit;
	        	cursor=uDB.rawQuery(rquery,null);
	        	if(cursor.getCount()>0){
	        		cursor.moveToFirst();  	
	        		do {
	        			if (isUpperCase)
	        				keywordTmp = cap(cursor.getString(0));
	        			else
	        				keywordTmp = cursor.getString(0);
	        			// Duplicates are skipped without using room; once the list is full the
	        			// rest of the cursor is not read.
	        			if (!CL.contains(keywordTmp)) {
	        				if (CL.size()<maxSize)
	        					CL.add(keywordTmp);
	        				else
	        					break;
	        			}	   
	        		}   	        	
	        		while (cursor.moveToNext());	        		
	        	}
	        	cursor.close();

	        	//<2> Search common vocabulary database for keyword
	        	List<String> largeCL = new ArrayList<String>(); 
	        	// First dictionary search, table chosen by getN on the first letter. Rows whose
	        	// second column is below 20001 go into CL at once; others are set aside in largeCL
	        	// and appended only after a success. The stop test counts both lists, so set-aside
	        	// rows use up room too.
	        	if (CL.size()<maxSize) {
	        		rquery = "select * from DEU"+ n + " where deu like \"" 
	        				+word + "%\" or deu like \"" + cap(word) + "%\" order by "
	        				+ "(case when length(deu)="+word.length() + " then 1 else 2 end) "
	        				+ " limit " + limit;
	        		cursor=rDB.rawQuery(rquery,null);
	        		if(cursor.getCount()>0){
	        			cursor.moveToFirst();  
	        			do {
	        				if (isUpperCase)
	        					keywordTmp = cap(cursor.getString(0));
	        				else
	        					keywordTmp = cursor.getString(0);  
	        				freq = cursor.getInt(1);	
	        				if ((CL.size()+largeCL.size())>=maxSize) break;
	        				if (freq<20001) {
	        					if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        				}
	        				else {
	        					if (!largeCL.contains(keywordTmp)) largeCL.add(keywordTmp);
	        				}
	        			}   	        	
	        			while (cursor.moveToNext());			        		
	        		}
	        		cursor.close();
	        	}
	        	// Second dictionary, table chosen by getM on the first two letters with the first
	        	// lowered; needs at least two letters. allowsTwoLetterLookup returns true for
	        	// every character, so only the length and room decide.
	        	if (CL.size()<maxSize && word.length()>1 && allowsTwoLetterLookup(word.charAt(0))) {
	        		rquery = "select * from DEU"+ getM(lowercaseFirst(word.substring(0,2))) + " where deu like \"" 
	        				+word + "%\" or deu like \"" + cap(word) + "%\" order by "
	        				+ "(case when length(deu)="+word.length() + " then 1 else 2 end) "
	        				+ " limit " + limit;
	        		cursor=rDB1.rawQuery(rquery,null);
	        		if(cursor.getCount()>0){
	        			cursor.moveToFirst();  
	        			do {
	        				if (isUpperCase)
	        					keywordTmp = cap(cursor.getString(0));
	        				else
	        					keywordTmp = cursor.getString(0);  
	        				freq = cursor.getInt(1);	
	        				if ((CL.size()+largeCL.size())>=maxSize) break;
	        				if (freq<20001) {
	        					if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        				}
	        				else {
	        					if (!largeCL.contains(keywordTmp)) largeCL.add(keywordTmp);
	        				}
	        			}   	        	
	        			while (cursor.moveToNext());			        		
	        		}
	        		cursor.close();		        		
	        	}
	        	String hTmp="";
	        	// Third dictionary, table chosen by getX on the first three letters. hTmp is kept
	        	// because the next step reads it; for words under three letters it stays empty, so
	        	// the fourth step cannot run.
	        	if (CL.size()+largeCL.size()<maxSize && word.length()>2) {
	        		hTmp = lowercaseFirst(word.substring(0,3));
	        		rquery = "select * from DEU"+ getX(hTmp) + " where deu like \"" 
	        				+word + "%\" or deu like \"" + cap(word) + "%\" order by "
	        				+ "(case when length(deu)="+word.length()+   " then 1 else 2 end) "
	        				+ " limit " + limit;
	        		cursor=rDB2.rawQuery(rquery,null);
	        		if(cursor.getCount()>0){
	        			cursor.moveToFirst();  
	        			do {
	        				if (isUpperCase)
	        					keywordTmp = cap(cursor.getString(0));
	        				else
	        					keywordTmp = cursor.getString(0);  
	        				freq = cursor.getInt(1);	
	        				if ((CL.size()+largeCL.size())>=maxSize) break;
	        				if (freq<20001) {
	        					if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        				}
	        				else {
	        					if (!largeCL.contains(keywordTmp)) largeCL.add(keywordTmp);
	        				}
	        			}   	        	
	        			while (cursor.moveToNext());			        		
	        		}
	        		cursor.close();
	        	}
	        	// Fourth dictionary only when the first three letters are one of the prefixes
	        	// listed in hasCompoundPrefix; getY then picks the table by the first four
	        	// letters.
	        	if (CL.size()+largeCL.size()<maxSize && word.length()>3 && hasCompoundPrefix(hTmp)) {
	        		hTmp = lowercaseFirst(word.substring(0,4));
	        		rquery = "select * from DEU"+ getY(hTmp) + " where deu like \"" 
	        				+word + "%\" or deu like \"" + cap(word) + "%\" order by "
	        				+ "(case when length(deu)="+word.length()+   " then 1 else 2 end) "
	        				+ " limit " + limit;
	        		cursor=rDB3.rawQuery(rquery,null);
	        		if(cursor.getCount()>0){
	        			cursor.moveToFirst();  
	        			do {
	        				if (isUpperCase)
	        					keywordTmp = cap(cursor.getString(0));
	        				else
	        					keywordTmp = cursor.getString(0);  
	        				freq = cursor.getInt(1);	
	        				if ((CL.size()+largeCL.size())>=maxSize) break;
	        				if (freq<20001) {
	        					if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        				}
	        				else {
	        					if (!largeCL.contains(keywordTmp)) largeCL.add(keywordTmp);
	        				}
	        			}   	        	
	        			while (cursor.moveToNext());			        		
	        		}
	        		cursor.close();
	        	}
	        	// A candidate in either list resets missCount; otherwise it counts consecutive
	        	// calls that found nothing at all, and that count becomes part of the status
	        	// reported by the fallbacks.
	        	if(CL.size()+largeCL.size()>3) missCount=0;
	        	else missCount++;
	        	// Direct hit. commonPre remembers the word that last produced candidates, for the
	        	// doubled-letter scan and the compound split on later calls. Set-aside rows fill
	        	// the remaining room. The list is stored in prlist so a later miss can return it
	        	// again.
	        	if (CL.size()>3) {
	        		repeatCount=0;
	        		commonPre = word;		        	
	        		for (j=0; j<largeCL.size() && CL.size()<maxSize; j++) {  // append large results
	        			if (!CL.contains(largeCL.get(j)))
	        				CL.add(largeCL.get(j));
	        		}
	        		if (isUpperCase) 
	        			word = cap(word);	           	
	        		// When the exact word is among the candidates it is moved to slot 3 and made
	        		// the preferred slot 1; otherwise slot 1 takes the first candidate. Example:
	        		// CL [.., .., .., "hausen", "haus"] with word "haus" becomes ["", "haus", ..,
	        		// "haus", "hausen"]. j>0 keeps a match on the status slot from counting.
	        		j = CL.indexOf(word);
	        		if (j>0) {
	        			if (CL.get(1).equals("")) {
	        				CL.set(1, word);
	        				CL.remove(j);
	        				CL.add(3, word);
	        			}
	        		}
	        		else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        		CL.set(2, keyword);
	        		prlist = CL;
	        		return CL;
	        	}
	        	// repeatCount counts consecutive calls that reached this point without a direct
	        	// hit, and urlevel is the status those fallbacks report. It equals missCount,
	        	// except that a missCount of 1 gives 1 on the first repeat and 2 after. Example:
	        	// missCount 1 and repeatCount 2 give urlevel 2.
	        	repeatCount++;	
	        	int urlevel = missCount;
	        	if (missCount==1) {
	        		if (repeatCount>1)
	        			urlevel=2;
	        		else
	        			urlevel=1;
	        	}
	        	// Doubled-letter retry. getDoubledLetter maps a typed character through the key
	        	// table to c, r or l, and the first such character found is replaced by two copies
	        	// of that letter, so cWord is one character longer than word. The retry is skipped
	        	// when sudoKey is set or the word holds quotes.
	        	if (!sudoKey && !hasQuotes) {  // try the word with a doubled letter
	        		List<String> largeCL3 = new ArrayList<String>();
	        		String cWord="";
	        		String dblLetter;
	        		// With a known prefix, the scan runs backward from the last character down to
	        		// index commonPre.length()-1, so the letters typed since the last hit are
	        		// tried first, then the prefix's last letter. Example: commonPre "ko", word
	        		// "ko?e" tries indexes 3, 2 and 1.
	        		if (commonPre.length()>0) {
	        			boolean found = false;
	        			for(i=word.length()-1;i>commonPre.length()-2;i-=1) {
	        				dblLetter = getDoubledLetter (word.charAt(i));
	        				if (!dblLetter.equals("")) {
	        					found=true;
	        					cWord = word.substring(0,i)+dblLetter+dblLetter+word.substring(i+1);
	        					break;
	        				}
	        			}
	        			// No mappable character after the prefix: the scan moves further back
	        			// inside the prefix, from index commonPre.length()-2 down to 1. The first
	        			// letter is never doubled.
	        			if (!found) { // try previous level of hierarchy
	        				if (commonPre.length()>1) {
	        					for(i=commonPre.length()-2;i>0;i-=1) {
	        						dblLetter = getDoubledLetter (word.charAt(i));
	        						if (!dblLetter.equals("")) {
	        							cWord = word.substring(0,i)+dblLetter+dblLetter+word.substring(i+1);
	        							break;
	        						}
	        					}
	        				}
	        			}
	        		}
	        		else {
	        			// No prefix known: scans forward from index 1 and doubles the first
	        			// mappable character.
	        			for (i=1;i<word.length();i+=1) {
	        				dblLetter = getDoubledLetter (word.charAt(i));
	        				if (!dblLetter.equals("")) {
	        					cWord = word.substring(0,i)+dblLetter+dblLetter+word.substring(i+1);
	        					break;			        					
	        				}
	        			}
	        		}
	        		// cWord goes through the same user-table and four-dictionary order as the main
	        		// search, with i from getN on cWord's first letter choosing both the usTB and
	        		// the first DEU table. Rows with a second column of 20001 or more are set
	        		// aside in largeCL3.
	        		if (!cWord.equals("")) {
	        			i = getN(cWord.charAt(0));
	        			rquery = 
	        					"select cr from usTB"+ i + 
	        					" where cr like \"" + 
	        					cWord + "%\" or cr like \"" + 
	        					cap(cWord) + 
	        					"%\" order by (case when length(cr)="+
	        					cWord.length() + 
	        					" then 1 else 2 end), c desc "+
	        					"limit " + limit;
	        			cursor=uDB.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  	
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());	        		
	        			}
	        			cursor.close();

	        			//<2> Search common vocabulary database for keyword
	        			if (CL.size()+largeCL3.size()<maxSize) {
	        				rquery = 
	        						"select * from DEU"+ i + 
	        						" where deu like \"" + 
	        						cWord + "%\" or deu like \"" + 
	        						cap(cWord) + 
	        						"%\" order by (case when length(deu)="+cWord.length() + " then 1 else 2 end) "+
	        						" limit " + limit;
	        				cursor=rDB.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						freq = cursor.getInt(1);	
	        						if ((CL.size()+largeCL3.size())>=maxSize) break;
	        						if (freq<20001) {
	        							if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        						}
	        						else {
	        							if (!largeCL3.contains(keywordTmp)) largeCL3.add(keywordTmp);
	        						}
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()+largeCL3.size()<maxSize && cWord.length()>1 && allowsTwoLetterLookup(cWord.charAt(0))) {
	        				rquery = "select * from DEU"+ getM(lowercaseFirst(cWord.substring(0,2))) + " where deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\" order by "
	        						+ "(case when length(deu)="+cWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB1.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						freq = cursor.getInt(1);	
	        						if ((CL.size()+largeCL3.size())>=maxSize) break;
	        						if (freq<20001) {
	        							if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        						}
	        						else {
	        							if (!largeCL3.contains(keywordTmp)) largeCL3.add(keywordTmp);
	        						}
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();		        		
	        			}
	        			if (CL.size()+largeCL3.size()<maxSize && cWord.length()>2) {
	        				hTmp = lowercaseFirst(cWord.substring(0,3));
	        				rquery = "select * from DEU"+ getX(hTmp) + " where deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\" order by "
	        						+ "(case when length(deu)="+cWord.length()+   " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB2.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						freq = cursor.getInt(1);	
	        						if ((CL.size()+largeCL3.size())>=maxSize) break;
	        						if (freq<20001) {
	        							if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        						}
	        						else {
	        							if (!largeCL3.contains(keywordTmp)) largeCL3.add(keywordTmp);
	        						}
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()+largeCL3.size()<maxSize && cWord.length()>3 && hasCompoundPrefix(hTmp)) {
	        				hTmp = lowercaseFirst(cWord.substring(0,4));
	        				rquery = "select * from DEU"+ getY(hTmp) + " where deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\" order by "
	        						+ "(case when length(deu)="+cWord.length()+   " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB3.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						freq = cursor.getInt(1);	
	        						if ((CL.size()+largeCL3.size())>=maxSize) break;
	        						if (freq<20001) {
	        							if (!CL.contains(keywordTmp)) CL.add(keywordTmp);
	        						}
	        						else {
	        							if (!largeCL3.contains(keywordTmp)) largeCL3.add(keywordTmp);
	        						}
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        		}
	        		// search for the word exactly as typed when it differs from the working word
	        		List<String> originalCL = new ArrayList<String>();
	        		// Runs only when the working word no longer equals the typed keyword with its
	        		// first letter lowered. That happens after the doubled-word rebuild or quote
	        		// escaping, so the typed keyword is also searched as entered. The queries bind
	        		// their patterns as arguments, so quotes need no escaping. All rows go into
	        		// originalCL regardless of their second column.
	        		if (!word.equals(lowercaseFirst(keyword))) {
	        			i = getN(keyword.charAt(0));
	        			rquery = 
	        					"select cr from usTB"+ i + 
	        					" where cr like ? or cr like ?" + 
	        					" order by (case when length(cr)="+keyword.length() + " then 1 else 2 end), c desc "+
	        					"limit " + limit;
	        			cursor=uDB.rawQuery(rquery,new String[] {keyword + "%", cap(keyword) + "%"});
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  	
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!originalCL.contains(keywordTmp)) {
	        						if (originalCL.size()<maxSize)
	        							originalCL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());	        		
	        			}
	        			cursor.close();
	        			if (originalCL.size()<maxSize) {
	        				rquery = "select * from DEU"+ i + " where deu like ? or deu like ? order by "
	        						+ "(case when length(deu)="+keyword.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB.rawQuery(rquery,new String[] {keyword + "%", cap(keyword) + "%"});
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!originalCL.contains(keywordTmp)) {
	        							if (originalCL.size()<maxSize)
	        								originalCL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (originalCL.size()<maxSize && keyword.length()>1 && allowsTwoLetterLookup(keyword.charAt(0))) {
	        				rquery = "select * from DEU"+ getM(lowercaseFirst(keyword.substring(0,2))) + " where deu like ? or deu like ? order by "
	        						+ "(case when length(deu)="+keyword.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB1.rawQuery(rquery,new String[] {keyword + "%", cap(keyword) + "%"});
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!originalCL.contains(keywordTmp)) {
	        							if (originalCL.size()<maxSize)
	        								originalCL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (originalCL.size()<maxSize && keyword.length()>2) {
	        				hTmp = lowercaseFirst(keyword.substring(0,3));
	        				rquery = "select * from DEU"+ getX(hTmp) + " where deu like ? or deu like ? order by "
	        						+ "(case when length(deu)="+keyword.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB2.rawQuery(rquery,new String[] {keyword + "%", cap(keyword) + "%"});
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!originalCL.contains(keywordTmp)) {
	        							if (originalCL.size()<maxSize)
	        								originalCL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (originalCL.size()<maxSize && keyword.length()>3 && hasCompoundPrefix(hTmp)) {
	        				hTmp = lowercaseFirst(keyword.substring(0,4));
	        				rquery = "select * from DEU"+ getY(hTmp) + " where deu like ? or deu like ? order by "
	        						+ "(case when length(deu)="+keyword.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB3.rawQuery(rquery,new String[] {keyword + "%", cap(keyword) + "%"});
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!originalCL.contains(keywordTmp)) {
	        							if (originalCL.size()<maxSize)
	        								originalCL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        		}
	        		// Doubled spelling found: cWord and a raised doubledCnt let the next call
	        		// continue from it. Set-aside rows are then appended in the order largeCL3,
	        		// largeCL, originalCL, and status "a" is set.
	        		if (CL.size()>3) {
	        			doubledWord = cWord;
	        			doubledCnt++;
	        			for (j=0; j<largeCL3.size() && CL.size()<maxSize; j++) {  // append large results
	        				if (!CL.contains(largeCL3.get(j)))
	        					CL.add(largeCL3.get(j));
	        			}
	        			for (j=0; j<largeCL.size() && CL.size()<maxSize; j++) {
	        				if (!CL.contains(largeCL.get(j)))
	        					CL.add(largeCL.get(j));
	        			}
	        			for (j=0; j<originalCL.size() && CL.size()<maxSize; j++) {
	        				if (!CL.contains(originalCL.get(j)))
	        					CL.add(originalCL.get(j));
	        			}
	        			CL.set(0, "a");
	        			// The preferred candidate is the first word.length()+1 characters of the
	        			// top candidate, the length of the doubled spelling. Example: word "a?e",
	        			// top candidate "allem" gives "alle", which moves to slot 3 and slot 1
	        			// when it is itself in the list.
	        			keywordTmp = CL.get(3).substring(0, word.length()+1);
	        			j = CL.indexOf(keywordTmp);
	        			if (j>0) {
	        				if (CL.get(1).equals("")) {
	        					CL.set(1, keywordTmp);
	        					CL.remove(j);
	        					CL.add(3, keywordTmp);
	        				}
	        			}
	        			else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        			CL.set(2, keyword);
	        			return CL;
	        		}
	        		// No candidate in CL but rows were set aside. largeCL is used alone when it
	        		// has any. Otherwise largeCL3 is used with status "a", followed by originalCL,
	        		// and the exact-word promotion from the direct-hit path is applied.
	        		if (largeCL.size()+largeCL3.size()+originalCL.size()>0) {
	        			if (largeCL.size()>0) {  // append large results
	        				for (j=0; j<largeCL.size() && CL.size()<maxSize; j++) {
	        					if (!CL.contains(largeCL.get(j)))
	        						CL.add(largeCL.get(j));
	        				}
	        			}   
	        			else {
	        				if(largeCL3.size()>0) {
	        					CL.set(0, "a");
	        					for (j=0; j<largeCL3.size() && CL.size()<maxSize; j++) {
	        						if (!CL.contains(largeCL3.get(j)))
	        							CL.add(largeCL3.get(j));
	        					}
	        				}	        			
	        				if(originalCL.size()>0) {
	        					for (j=0; j<originalCL.size() && CL.size()<maxSize; j++) {
	        						if (!CL.contains(originalCL.get(j)))
	        							CL.add(originalCL.get(j));
	        					}
	        				}	        			
	        			}
	        			if (isUpperCase) 
	        				word = cap(word);	           	
	        			j = CL.indexOf(word);
	        			if (j>0) {
	        				if (CL.get(1).equals("")) {
	        					CL.set(1, word);
	        					CL.remove(j);
	        					CL.add(3, word);
	        				}
	        			}
	        			else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        			CL.set(2, keyword);
	        			return CL;
	        		}
	        	}  
	        	else if (largeCL.size()>0) {
	        		for (j=0; j<largeCL.size() && CL.size()<maxSize; j++) {  // append large results
	        			if (!CL.contains(largeCL.get(j)))
	        				CL.add(largeCL.get(j));
	        		}
	        		if (isUpperCase) 
	        			word = cap(word);	           	
	        		j = CL.indexOf(word);
	        		if (j>0) {
	        			if (CL.get(1).equals("")) {
	        				CL.set(1, word);
	        				CL.remove(j);
	        				CL.add(3, word);
	        			}
	        		}
	        		else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        		CL.set(2, keyword);
	        		return CL;
	        	}
	        	// treat the input as a compound: known prefix plus a second word
	        	String wTmp1;
	        	// Compound split: wTmp1 becomes the leading part that is taken as known. If
	        	// commonPre occurs in the word it is used as is, a word shorter than commonPre is
	        	// used whole, and otherwise commonPre loses its last letter. Example: commonPre
	        	// "haus", word "haustür" gives "haus"; word "hauxtür" gives "hau". With a
	        	// commonPre under two letters, only a contained commonPre (including the empty
	        	// one) is kept.
	        	if (commonPre.length()>1) {
	        		if (word.contains(commonPre)) wTmp1=commonPre;
	        		else if (word.length()<commonPre.length()) wTmp1=word;
	        		else {
	        			wTmp1=commonPre.substring(0,commonPre.length()-1);
	        		}
	        	}
	        	else {
	        		if (word.contains(commonPre)) wTmp1=commonPre;
	        		else wTmp1="";
	        	}
	        	// The split needs a prefix of at least two letters, a word longer than commonPre,
	        	// and at least two letters after the prefix.
	        	if (wTmp1.length()>1 && commonPre.length()<word.length() && word.length()-wTmp1.length()>1) {
	        		// gdPre confirms the prefix: true when any user-table row starts with it, or
	        		// when a dictionary row starting with it has f below 10001. The dictionaries
	        		// are asked in order and the checks stop at the first hit.
	        		boolean gdPre = false;
	        		i = getN(wTmp1.charAt(0));
	        		rquery = 
	        				"select cr from usTB"+ i + 
	        				" where cr like \"" + 
	        				wTmp1 + "%\" or cr like \"" + 
	        				cap(wTmp1) + 
	        				"%\" limit " + limit;
	        		cursor=uDB.rawQuery(rquery,null);
	        		int count = cursor.getCount();
	        		cursor.close();
	        		if (count<=0) {
	        			rquery = "select deu from DEU"+ i + " where (deu like \"" 
	        					+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        					") and f <10001 limit " + limit;
	        			cursor=rDB.rawQuery(rquery,null);
	        			count = cursor.getCount();
	        			cursor.close();	   
	        			if (count<=0) {
	        				if (wTmp1.length()>1 && allowsTwoLetterLookup(wTmp1.charAt(0))) {
	        					rquery = "select deu from DEU"+ getM(lowercaseFirst(wTmp1.substring(0,2))) + " where (deu like \"" 
	        							+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        							") and f <10001 limit " + limit;
	        					cursor=rDB1.rawQuery(rquery,null);
	        					count = cursor.getCount();
	        					cursor.close();	
	        					if (count>0)
	        						gdPre = true;
	        					else if (wTmp1.length()>2) {
	        						hTmp = lowercaseFirst(wTmp1.substring(0,3));
	        						rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        								+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        								") and f <10001 limit " + limit;
	        						cursor=rDB2.rawQuery(rquery,null);
	        						count = cursor.getCount();
	        						cursor.close();
	        						if (count<=0) {
	        							if (wTmp1.length()>3 && hasCompoundPrefix(hTmp)) {
	        								hTmp = lowercaseFirst(wTmp1.substring(0,4));
	        								rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        										+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        										") and f <10001 limit " + limit;
	        								cursor=rDB3.rawQuery(rquery,null);
	        								count = cursor.getCount();
	        								cursor.close();
	        								if (count>0)
	        									gdPre = true;
	        							}
	        						}
	        						else
	        							gdPre = true;
	        					}
	        				}
	        			}
	        			else
	        				gdPre = true;
	        		}
	        		else
	        			gdPre = true;
	        		// The remainder after the prefix is searched on its own, and each hit is
	        		// returned as the prefix, a space and the hit, so candidates are two words.
	        		// Dictionary rows need f below 20001. Example: wTmp1 "haus", word "haustür"
	        		// searches "tür", and a row "türen" yields "haus türen".
	        		String cWord = word.substring(wTmp1.length());
	        		if (gdPre && !cWord.equals("")) {
	        			i = getN(cWord.charAt(0));
	        			rquery = 
	        					"select cr from usTB"+ i + 
	        					" where cr like \"" + 
	        					cWord + "%\" or cr like \"" + 
	        					cap(cWord) + 
	        					"%\" order by (case when length(cr)="+cWord.length() + " then 1 else 2 end), c desc "+
	        					"limit " + limit;
	        			cursor=uDB.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  	
	        				do {
	        					// cap is applied to the whole two-word string, so only the
	        					// prefix's first letter is raised.
	        					keywordTmp = wTmp1+" "+cursor.getString(0);
	        					if (isUpperCase) 
	        						keywordTmp = cap(keywordTmp);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());	        		
	        			}
	        			cursor.close();
	        			if (CL.size()<maxSize) {
	        				rquery = "select deu from DEU"+ i + " where (deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\""+ ") and f <20001" +
	        						" order by (case when length(deu)="+cWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						keywordTmp = wTmp1+" "+cursor.getString(0);
	        						if (isUpperCase) 
	        							keywordTmp = cap(keywordTmp);
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && cWord.length()>1 && allowsTwoLetterLookup(cWord.charAt(0))) {
	        				rquery = "select deu from DEU"+ getM(lowercaseFirst(cWord.substring(0,2))) + " where (deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\""+ ") and f <20001" +
	        						" order by (case when length(deu)="+cWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB1.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						keywordTmp = wTmp1+" "+cursor.getString(0);
	        						if (isUpperCase) 
	        							keywordTmp = cap(keywordTmp);
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && cWord.length()>2) {
	        				hTmp = lowercaseFirst(cWord.substring(0,3));
	        				rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\""+ ") and f <20001" +
	        						" order by (case when length(deu)="+cWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB2.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();
	        					do {
	        						keywordTmp = wTmp1+" "+cursor.getString(0);
	        						if (isUpperCase) 
	        							keywordTmp = cap(keywordTmp);
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}			        				
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && cWord.length()>3 && hasCompoundPrefix(hTmp)) {
	        				hTmp = lowercaseFirst(cWord.substring(0,4));
	        				rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        						+cWord + "%\" or deu like \"" + cap(cWord) + "%\""+ ") and f <20001" +
	        						" order by (case when length(deu)="+cWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB3.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();
	        					do {
	        						keywordTmp = wTmp1+" "+cursor.getString(0);
	        						if (isUpperCase) 
	        							keywordTmp = cap(keywordTmp);
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}			        				
	        					}   	       
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        		}				
	        		// Status "2" marks a split result. The preferred form splits the typed word at
	        		// the length of the top candidate's first part. Example: top candidate "haus
	        		// türen" gives first part "haus", so the word "haustür" becomes "haus tür",
	        		// which is promoted when it is itself in the list.
	        		if (CL.size()>3) {
	        			CL.set(0, "2");	
	        			String [] szCm = CL.get(3).split(" ");	
	        			keywordTmp = word.substring(0,szCm[0].length())+" "+word.substring(szCm[0].length());
	        			if (isUpperCase) 
	        				keywordTmp = cap(keywordTmp);	           	
	        			j = CL.indexOf(keywordTmp);
	        			if (j>0) {
	        				if (CL.get(1).equals("")) {
	        					CL.set(1, keywordTmp);
	        					CL.remove(j);
	        					CL.add(3, keywordTmp);
	        				}
	        			}
	        			else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        			CL.set(2, keyword);
	        			return CL;
	        		}
	        		// the second word may start with a joining key; skip it
	        		if (!cWord.equals("") && (cWord.substring(0, 1).equals(Character.toString(key[10][0]))
	        				|| sudoKey && cWord.substring(0, 1).equals(Character.toString(key[11][0])))) {
	        			// Reached when the split found nothing and the remainder starts with the
	        			// first character of key row 10, or of key row 11 when sudoKey is set.
	        			// That joining character is dropped and the rest is searched the same way,
	        			// still joined to wTmp1. The search runs only when the prefix was
	        			// confirmed.
	        			String restWord = cWord.substring(1);
	        			if (gdPre) {
	        				i = getN(restWord.charAt(0));
	        				rquery = 
	        						"select cr from usTB"+ i + 
	        						" where cr like \"" + 
	        						restWord + "%\" or cr like \"" + 
	        						cap(restWord) + 
	        						"%\" order by (case when length(cr)="+restWord.length() + " then 1 else 2 end), c desc "+
	        						"limit " + limit;
	        				cursor=uDB.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  	
	        					do {
	        						keywordTmp = wTmp1+" "+cursor.getString(0);
	        						if (isUpperCase) 
	        							keywordTmp = cap(keywordTmp);
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());	        		
	        				}
	        				cursor.close();
	        				if (CL.size()<maxSize) {
	        					rquery = "select deu from DEU"+ i + " where (deu like \"" 
	        							+restWord + "%\" or deu like \"" + cap(restWord) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+restWord.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();  
	        						do {
	        							keywordTmp = wTmp1+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}	   
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();
	        				}
	        				if (CL.size()<maxSize && restWord.length()>1 && allowsTwoLetterLookup(restWord.charAt(0))) {
	        					rquery = "select deu from DEU"+ getM(lowercaseFirst(restWord.substring(0,2))) + " where (deu like \"" 
	        							+restWord + "%\" or deu like \"" + cap(restWord) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+restWord.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB1.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();  
	        						do {
	        							keywordTmp = wTmp1+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}	   
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();
	        				}
	        				if (CL.size()<maxSize && restWord.length()>2) {
	        					hTmp = lowercaseFirst(restWord.substring(0,3));
	        					rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        							+restWord + "%\" or deu like \"" + cap(restWord) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+restWord.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB2.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();  
	        						do {
	        							keywordTmp = wTmp1+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}	   
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();
	        				}
	        				if (CL.size()<maxSize && restWord.length()>3 && hasCompoundPrefix(hTmp)) {
	        					hTmp = lowercaseFirst(restWord.substring(0,4));
	        					rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        							+restWord + "%\" or deu like \"" + cap(restWord) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+restWord.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB3.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();
	        						do {
	        							keywordTmp = wTmp1+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}			        				
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();
	        				}
	        			}
	        		}
	        		// Same finishing as after the first split search: status "2", and the split
	        		// form of the typed word is promoted when present.
	        		if (CL.size()>3) {
	        			CL.set(0, "2");	
	        			String [] szCm = CL.get(3).split(" ");	
	        			keywordTmp = word.substring(0,szCm[0].length())+" "+word.substring(szCm[0].length());
	        			if (isUpperCase) 
	        				keywordTmp = cap(keywordTmp);	           	
	        			j = CL.indexOf(keywordTmp);
	        			if (j>0) {
	        				if (CL.get(1).equals("")) {
	        					CL.set(1, keywordTmp);
	        					CL.remove(j);
	        					CL.add(3, keywordTmp);
	        				}
	        			}
	        			else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        			CL.set(2, keyword);
	        			return CL;
	        		}
	        		// Shorter prefix: drops the last letter of wTmp1 and confirms the shorter
	        		// prefix in the same way, but dictionary rows must have f below 5001. The rest
	        		// of the word is then searched as the second part. Example: wTmp1 "haus", word
	        		// "haustür" gives shortPre "hau" and tail "stür", so candidates look like "hau
	        		// stürme".
	        		if (wTmp1.length()>2) { // trim last letter to return to wordbreak level
	        			String shortPre = wTmp1.substring(0,wTmp1.length()-1);
	        			boolean shortOk = false;
	        			i = getN(shortPre.charAt(0));
	        			rquery = 
	        					"select cr from usTB"+ i + 
	        					" where cr like \"" + 
	        					shortPre + "%\" or cr like \"" + 
	        					cap(shortPre) + 
	        					"%\" limit " + limit;
	        			cursor=uDB.rawQuery(rquery,null);
	        			count = cursor.getCount();
	        			cursor.close();
	        			if (count<=0) {
	        				rquery = "select deu from DEU"+ i + " where (deu like \"" 
	        						+shortPre + "%\" or deu like \"" + cap(shortPre) + "%\"" +
	        						") and f <5001 limit " + limit;
	        				cursor=rDB.rawQuery(rquery,null);
	        				count = cursor.getCount();
	        				cursor.close();	
	        				if (count<=0) {
	        					if (shortPre.length()>1 && allowsTwoLetterLookup(shortPre.charAt(0))) {
	        						rquery = "select deu from DEU"+ getM(lowercaseFirst(shortPre.substring(0,2))) + " where (deu like \"" 
	        								+shortPre + "%\" or deu like \"" + cap(shortPre) + "%\"" +
	        								") and f <5001 limit " + limit;
	        						cursor=rDB1.rawQuery(rquery,null);
	        						count = cursor.getCount();
	        						cursor.close();	 					        			
	        						if (count>0)
	        							shortOk = true;
	        						else if (shortPre.length()>2) {
	        							hTmp = lowercaseFirst(shortPre.substring(0,3));
	        							rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        									+shortPre + "%\" or deu like \"" + cap(shortPre) + "%\"" +
	        									") and f <5001 limit " + limit;
	        							cursor=rDB2.rawQuery(rquery,null);
	        							count = cursor.getCount();
	        							cursor.close();	 					        			
	        							if (count<=0) {
	        								if (shortPre.length()>3 && hasCompoundPrefix(hTmp)) {	
	        									hTmp = lowercaseFirst(shortPre.substring(0,4));
	        									rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        											+shortPre + "%\" or deu like \"" + cap(shortPre) + "%\""+ ") and f <5001" +
	        											" limit " + limit;
	        									cursor=rDB3.rawQuery(rquery,null);
	        									count = cursor.getCount();
	        									cursor.close();
	        									if (count>0)
	        										shortOk = true;
	        								}
	        							}
	        							else
	        								shortOk = true;
	        						}
	        					}
	        				}
	        				else
	        					shortOk = true;
	        			}
	        			else
	        				shortOk = true;
	        			String tail = word.substring(shortPre.length());
	        			if (shortOk) {
	        				i = getN(tail.charAt(0));
	        				rquery = 
	        						"select cr from usTB"+ i + 
	        						" where cr like \"" + 
	        						tail + "%\" or cr like \"" +
	        						cap(tail)+"%\""+ 
	        						" order by (case when length(cr)="+tail.length() + " then 1 else 2 end), c desc "+
	        						"limit " + limit;
	        				cursor=uDB.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						keywordTmp = shortPre+" "+cursor.getString(0);
	        						if (isUpperCase) 
	        							keywordTmp = cap(keywordTmp);
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());	        		
	        				}
	        				cursor.close();
	        				if (CL.size()<maxSize) {
	        					rquery = 
	        							"select deu from DEU"+ i + 
	        							" where (deu like \"" + 
	        							tail + "%\" or deu like \"" + 
	        							cap(tail) + 
	        							"%\") and f <20001 order by (case when length(deu)="+tail.length() + " then 1 else 2 end) "+
	        							" limit " + limit;
	        					cursor=rDB.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();  
	        						do {
	        							keywordTmp = shortPre+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}	   
	        						}   	        	
	        						while (cursor.moveToNext());	        		
	        					}
	        					cursor.close();
	        				}
	        				if (CL.size()<maxSize && tail.length()>1 && allowsTwoLetterLookup(tail.charAt(0))) {
	        					rquery = "select deu from DEU"+ getM(lowercaseFirst(tail.substring(0,2))) + " where (deu like \"" 
	        							+tail + "%\" or deu like \"" + cap(tail) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+tail.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB1.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();  
	        						do {
	        							keywordTmp = shortPre+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}	   
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();	
	        				}
	        				if (CL.size()<maxSize && tail.length()>2) {
	        					hTmp = lowercaseFirst(tail.substring(0,3));
	        					rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        							+tail + "%\" or deu like \"" + cap(tail) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+tail.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB2.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();  
	        						do {
	        							keywordTmp = shortPre+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}	   
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();
	        				}
	        				if (CL.size()<maxSize && tail.length()>3 && hasCompoundPrefix(hTmp)) {	
	        					hTmp = lowercaseFirst(tail.substring(0,4));
	        					rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        							+tail + "%\" or deu like \"" + cap(tail) + "%\""+ ") and f <20001" +
	        							" order by (case when length(deu)="+tail.length() + " then 1 else 2 end) "
	        							+ " limit " + limit;
	        					cursor=rDB3.rawQuery(rquery,null);
	        					if(cursor.getCount()>0){
	        						cursor.moveToFirst();
	        						do {
	        							keywordTmp = shortPre+" "+cursor.getString(0);
	        							if (isUpperCase) 
	        								keywordTmp = cap(keywordTmp);
	        							if (!CL.contains(keywordTmp)) {
	        								if (CL.size()<maxSize)
	        									CL.add(keywordTmp);
	        								else
	        									break;
	        							}			        				
	        						}   	        	
	        						while (cursor.moveToNext());			        		
	        					}
	        					cursor.close();
	        				}
	        			}
	        		}
	        		if (CL.size()>3) {
	        			CL.set(0, "2");	
	        			String [] szCm = CL.get(3).split(" ");
	        			keywordTmp = word.substring(0,szCm[0].length())+" "+word.substring(szCm[0].length());
	        			if (isUpperCase) 
	        				keywordTmp = cap(keywordTmp);	           	
	        			j = CL.indexOf(keywordTmp);
	        			if (j>0) {
	        				if (CL.get(1).equals("")) {
	        					CL.set(1, keywordTmp);
	        					CL.remove(j);
	        					CL.add(3, keywordTmp);
	        				}
	        			}
	        			else if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        			CL.set(2, keyword);
	        			return CL;
	        		}
	        	}
	        	// First miss in a row (missCount 1, repeatCount 1): the previous list is returned
	        	// again, changed in place. Its status becomes urlevel, which is 1 here, or urlevel
	        	// followed by "1", giving "11", when this call worked on a doubled-word
	        	// continuation. Slot 2 is set to the new keyword and the exact word is promoted
	        	// when present.
	        	if (missCount==1 && repeatCount==1) {  // first miss: fall back to the previous result
	        		if (prlist != null) {
	        			if (prlist.size()>0) {
	        				if (CL.get(0).equals("a"))
	        					prlist.set(0, urlevel + "1");
	        				else
	        					prlist.set(0, "" + urlevel);
	        			}
	        			CL.clear();
	        			if (isUpperCase) 
	        				word = cap(word);
	        			j = prlist.indexOf(word);
	        			if (j>0) {
	        				if (prlist.get(1).equals("")) {
	        					prlist.set(1, word);
	        					prlist.remove(j);
	        					prlist.add(3, word);
	        				}
	        			}
	        			else if (prlist.get(1).equals("")) prlist.set(1, prlist.get(3));
	        			prlist.set(2, keyword);
	        			return prlist;
	        		}
	        		// No previous list yet: returns status, keyword and keyword only, with no
	        		// candidates, and stores that list in prlist for the next miss.
	        		CL.clear();
	        		CL.add(0, "" + missCount);
	        		CL.add(1, keyword);
	        		CL.add(2, keyword);
	        		prlist = CL;
	        		return CL;
	        	}
	        	// fuzzy search: replace one letter of the common prefix by a wildcard
	        	boolean fuzzyFound = false;
	        	if (!wTmp1.equals("") && wTmp1.length()<6) {
	        		int fLimit;
	        		// fLimit is the bound on f in the dictionary queries of this wildcard step;
	        		// the later steps use 20001 directly.
	        		if (!wTmp1.equals("") && wTmp1.length()<=word.length())
	        			fLimit = 20001;
	        		else
	        			fLimit = 50001;
	        		for (int v=0; v<wTmp1.length()-1; v++) {
	        			String fWord = word.substring(0,wTmp1.length()-1-v)+"%"+word.substring(wTmp1.length()-v, word.length());
	        			i = getN(fWord.charAt(0));
	        			rquery = 
	        					"select cr from usTB"+ i + 
	        					" where cr like \"" + 
	        					fWord + "%\" or cr like \"" + 
	        					cap(fWord) + 
	        					"%\" order by (case when length(cr)="+fWord.length() + " then 1 else 2 end), c desc "+
	        					"limit " + limit;
	        			cursor=uDB.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  	
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());	        		
	        			}
	        			cursor.close();
	        			if (CL.size()<maxSize) {
	        				rquery = "select * from DEU"+ i + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <" + fLimit +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && fWord.length()>1 && allowsTwoLetterLookup(fWord.charAt(0))) {
	        				rquery = "select deu from DEU"+ getM(lowercaseFirst(fWord.substring(0,2))) + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <" + fLimit +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB1.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && fWord.length()>2) {
	        				hTmp = lowercaseFirst(fWord.substring(0,3));
	        				rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <" + fLimit +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB2.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && fWord.length()>3 && hasCompoundPrefix(hTmp)) {
	        				hTmp = lowercaseFirst(fWord.substring(0,4));
	        				rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <" + fLimit +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB3.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()>3) {
	        				fuzzyFound = true;
	        				break;
	        			}
	        		}
	        	}
	        	// fuzzy search: replace one letter after the common prefix by a wildcard
	        	if (!fuzzyFound && !hasQuotes && wTmp1.length()<word.length()) {
	        		for (int v=0; v<word.length()-wTmp1.length(); v++) {
	        			String fWord = word.substring(0,wTmp1.length()+v)+"%"+word.substring(wTmp1.length()+1+v, word.length());
	        			i = getN(fWord.charAt(0));
	        			rquery = 
	        					"select cr from usTB"+ i + 
	        					" where cr like \"" + 
	        					fWord + "%\" or cr like \"" + 
	        					cap(fWord) + 
	        					"%\" order by (case when length(cr)="+fWord.length() + " then 1 else 2 end), c desc "+
	        					"limit " + limit;
	        			cursor=uDB.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  	
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());	        		
	        			}
	        			cursor.close();
	        			if (CL.size()<maxSize) {
	        				rquery = "select * from DEU"+ i + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <20001" +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && fWord.length()>1 && allowsTwoLetterLookup(fWord.charAt(0))) {
	        				rquery = "select deu from DEU"+ getM(lowercaseFirst(fWord.substring(0,2))) + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <20001" +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB1.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && fWord.length()>2) {
	        				hTmp = lowercaseFirst(fWord.substring(0,3));
	        				rquery = "select deu from DEU"+ getX(hTmp) + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <20001" +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB2.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			if (CL.size()<maxSize && fWord.length()>3 && hasCompoundPrefix(hTmp)) {
	        				hTmp = lowercaseFirst(fWord.substring(0,4));
	        				rquery = "select deu from DEU"+ getY(hTmp) + " where (deu like \"" 
	        						+fWord + "%\" or deu like \"" + cap(fWord) + "%\") and f <20001" +
	        						" order by (case when length(deu)="+fWord.length() + " then 1 else 2 end) "
	        						+ " limit " + limit;
	        				cursor=rDB3.rawQuery(rquery,null);
	        				if(cursor.getCount()>0){
	        					cursor.moveToFirst();  
	        					do {
	        						if (isUpperCase)
	        							keywordTmp = cap(cursor.getString(0));
	        						else
	        							keywordTmp = cursor.getString(0);  
	        						if (!CL.contains(keywordTmp)) {
	        							if (CL.size()<maxSize)
	        								CL.add(keywordTmp);
	        							else
	        								break;
	        						}	   
	        					}   	        	
	        					while (cursor.moveToNext());			        		
	        				}
	        				cursor.close();
	        			}
	        			// Stops at the first position that produced any candidate; hits from
	        			// earlier positions stay in the list.
	        			if (CL.size()>3) 
	        				break;
	        		}
	        	}
	        	// A full list (size limit+2) is returned at once with status missCount. A
	        	// candidate that ends in the same letter as the input is moved to slot 3 when the
	        	// top one does not. Example: word "hauxe", CL[3] "haus", CL[5] "hause": "hause" is
	        	// inserted at 3, which shifts the old copy to index 6, and that copy is removed.
	        	if (CL.size()>limit+1) {
	        		CL.set(0, "" + missCount);
	        		// prefer a candidate ending with the same letter as the input
	        		String lastChar = word.substring(word.length()-1);
	        		if (!CL.get(3).substring(CL.get(3).length()-1).equals(lastChar)) {
	        			int idx = -1;
	        			for (int v=4; v<CL.size(); v++) {
	        				if (CL.get(v).substring(CL.get(v).length()-1).equals(lastChar)) {
	        					idx = v;
	        					break;
	        				}
	        			}
	        			if (idx>-1) {
	        				CL.add(3, CL.get(idx));
	        				CL.remove(idx+1);
	        			}
	        		}
	        		if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        		CL.set(2, keyword);
	        		return CL;
	        	}
	        	// List not full: adds words that start with the prefix itself, with no bound on f,
	        	// so the user still sees completions of the part already typed.
	        	if (!wTmp1.equals("")) {
	        		cursor.close();
	        		i = getN(wTmp1.charAt(0));
	        		rquery = 
	        				"select cr from usTB"+ i + 
	        				" where cr like \"" + 
	        				wTmp1 + "%\" or cr like \"" +
	        				cap(wTmp1)+"%\""+ " order by (case when length(cr)="+wTmp1.length() + " then 1 else 2 end), c desc "+
	        				"limit " + limit;
	        		cursor=uDB.rawQuery(rquery,null);
	        		if(cursor.getCount()>0){
	        			cursor.moveToFirst();  
	        			do {
	        				if (isUpperCase)
	        					keywordTmp = cap(cursor.getString(0));
	        				else
	        					keywordTmp = cursor.getString(0);
	        				if (!CL.contains(keywordTmp)) {
	        					if (CL.size()<maxSize)
	        						CL.add(keywordTmp);
	        					else
	        						break;
	        				}	   
	        			}   	        	
	        			while (cursor.moveToNext());	        		
	        		}
	        		cursor.close();
	        		if (CL.size()<maxSize) {
	        			rquery = "select deu from DEU"+ i + " where deu like \"" 
	        					+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        					" order by (case when length(deu)="+wTmp1.length() + " then 1 else 2 end) "
	        					+ " limit " + limit;
	        			cursor=rDB.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());			        		
	        			}
	        			cursor.close();
	        		}
	        		if (CL.size()<maxSize && wTmp1.length()>1 && allowsTwoLetterLookup(wTmp1.charAt(0))) {
	        			rquery = "select deu from DEU"+ getM(lowercaseFirst(wTmp1.substring(0,2))) + " where deu like \"" 
	        					+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        					" order by (case when length(deu)="+wTmp1.length() + " then 1 else 2 end) "
	        					+ " limit " + limit;
	        			cursor=rDB1.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());			        		
	        			}
	        			cursor.close();
	        		}
	        		if (CL.size()<maxSize && wTmp1.length()>2) {
	        			hTmp = lowercaseFirst(wTmp1.substring(0,3));
	        			rquery = "select deu from DEU"+ getX(hTmp) + " where deu like \"" 
	        					+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        					" order by (case when length(deu)="+wTmp1.length() + " then 1 else 2 end) "
	        					+ " limit " + limit;
	        			cursor=rDB2.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());			        		
	        			}
	        			cursor.close();
	        		}
	        		if (CL.size()<maxSize && wTmp1.length()>3 && hasCompoundPrefix(hTmp)) {
	        			rquery = "select deu from DEU"+ getY(lowercaseFirst(wTmp1.substring(0,4))) + " where deu like \"" 
	        					+wTmp1 + "%\" or deu like \"" + cap(wTmp1) + "%\"" +
	        					" order by (case when length(deu)="+wTmp1.length() + " then 1 else 2 end) "
	        					+ " limit " + limit;
	        			cursor=rDB3.rawQuery(rquery,null);
	        			if(cursor.getCount()>0){
	        				cursor.moveToFirst();  
	        				do {
	        					if (isUpperCase)
	        						keywordTmp = cap(cursor.getString(0));
	        					else
	        						keywordTmp = cursor.getString(0);
	        					if (!CL.contains(keywordTmp)) {
	        						if (CL.size()<maxSize)
	        							CL.add(keywordTmp);
	        						else
	        							break;
	        					}	   
	        				}   	        	
	        				while (cursor.moveToNext());			        		
	        			}
	        			cursor.close();
	        		}
	        	}
	        	// Any candidate now: status urlevel, the same last-letter promotion as above, and
	        	// slot 1 filled from slot 3.
	        	if (CL.size()>3) {
	        		CL.set(0, "" + urlevel);
	        		// prefer a candidate ending with the same letter as the input
	        		String lastChar = word.substring(word.length()-1);
	        		if (!CL.get(3).substring(CL.get(3).length()-1).equals(lastChar)) {
	        			int idx = -1;
	        			for (int v=4; v<CL.size(); v++) {
	        				if (CL.get(v).substring(CL.get(v).length()-1).equals(lastChar)) {
	        					idx = v;
	        					break;
	        				}
	        			}
	        			if (idx>-1) {
	        				CL.add(3, CL.get(idx));
	        				CL.remove(idx+1);
	        			}
	        		}
	        		if (CL.get(1).equals("")) CL.set(1, CL.get(3));
	        		CL.set(2, keyword);
	        		return CL;
	        	}
	        	// Still nothing: same fallback to the previous list as on the first miss, here
	        	// with the current urlevel.
	        	if (prlist != null) {
	        		if (prlist.size()>0) {
	        			if (CL.get(0).equals("a"))
	        				prlist.set(0, urlevel + "1");
	        			else
	        				prlist.set(0, "" + urlevel);
	        		}
	        		CL.clear();
	        		if (isUpperCase) 
	        			word = cap(word);
	        		j = prlist.indexOf(word);
	        		if (j>0) {
	        			if (prlist.get(1).equals("")) {
	        				prlist.set(1, word);
	        				prlist.remove(j);
	        				prlist.add(3, word);
	        			}
	        		}
	        		else if (prlist.get(1).equals("")) prlist.set(1, prlist.get(3));
	        		prlist.set(2, keyword);
	        		return prlist;
	        	}
	        	// No previous list: returns the bare header of missCount, keyword and keyword, and
	        	// keeps it as prlist.
	        	CL.clear();
	        	CL.add(0, "" + missCount);
	        	CL.add(1, keyword);
	        	CL.add(2, keyword);
	        	prlist = CL;
	        	return CL;
		}
	    
	    // Removes a word from the user tables. Returns 1 when no row for it remains after the
	    // delete, and also clears prlist so later misses cannot return a list that still shows it.
	    // Returns 0 when the word is empty or nothing was deleted.
	    @Override
	    public int delUsDb (String fullText, String word) throws RemoteException {
	    	int j;
	    	boolean hasQuotes = false;
	    	String escapedWord="";
			if (!word.equals("")) { // locally update usdb		
		    	if (word.contains("\"")) {
		    		escapedWord = word.replaceAll("\"", "\"\"");	
		        	hasQuotes=true;
		    	}
		    	else
		    		escapedWord = word;

	    		// Case-insensitive lookup in the table chosen by the word's first letter; only the
	    		// count of matches is used.
	    		String tString = "select cr from usTB"+ getN(escapedWord.charAt(0)) + " where upper(cr) = upper(\"" + escapedWord + "\")";
			 	Cursor cursor=uDB.rawQuery(tString,null);
			 	j = cursor.getCount();
				cursor.close();	 
				// Deletion runs when the word exists, or when it contains a space and fullText is
				// empty, even if no row matches. In that second case the recheck also finds no
				// row, so 1 is returned.
				if (((escapedWord.contains(" ")) && fullText.equals("")) || j>0 ) {
					// The read handle is closed before the writable one is opened and reassigned
					// after it is closed, so uDB is never used while a write is in progress.
					uDB.close();
					SQLiteDatabase wDB = DBHlpu.getWritableDatabase();
					wDB.execSQL("delete from usTB"+ getN(escapedWord.charAt(0)) + " where upper(cr) = upper(\"" + escapedWord + "\")");
					// Also blanks the word wherever it appears as a follower (af1..af5) in all 27
					// tables, so it stops being suggested after other words. Words with quotes
					// skip this.
					if (!hasQuotes)
						for(int i=0;i<27;i++) {  // also remove it as a follower of other words
	       					wDB.execSQL("update usTB"+i+" set af1 = '' where upper(af1) = upper(\"" + escapedWord + "\")");
	       					wDB.execSQL("update usTB"+i+" set af2 = '' where upper(af2) = upper(\"" + escapedWord + "\")");
	       					wDB.execSQL("update usTB"+i+" set af3 = '' where upper(af3) = upper(\"" + escapedWord + "\")");
	       					wDB.execSQL("update usTB"+i+" set af4 = '' where upper(af4) = upper(\"" + escapedWord + "\")");
	       					wDB.execSQL("update usTB"+i+" set af5 = '' where upper(af5) = upper(\"" + escapedWord + "\")");
		       			}
					wDB.close();
		        	uDB = DBHlpu.getReadableDatabase();
		        	tString = "select cr from usTB"+ getN(escapedWord.charAt(0)) + " where upper(cr) = upper(\"" + escapedWord + "\")";
				 	cursor=uDB.rawQuery(tString,null);
				 	j = cursor.getCount();
					cursor.close();	 
					if (j==0) {
						prlist=null;
						return 1;
					}
				}		       		   
			}
			return 0;
	    } 
	    
	    // Records a chosen word: raises its use count or inserts it with c=1, then moves it to the
	    // front of the previous word's follower list. Nothing happens when rur is 0. The read
	    // handle uDB is closed and reopened around each write.
	    @Override
	    public void addUsDb (String word, String fullText, int rur, int x) throws RemoteException { // Add word by user's input to user database
	    	int j;
		    boolean isUpCase = false;
		    boolean hasQuotes = false;
		    String af1,af2,af3,af4,af5,previousWord,rawWord;
			if (rur ==0) return;
	    	previousWord = preWord(word, fullText);
			// preWord has just set autoup from the text before the word; rur above 1 overrides it
			// to false, so a capital is then kept as typed.
			if (rur>1) autoup = false;
			if (!word.equals("")) { // locally update usdb  
				// A capital at a detected sentence start is lowered before storing, so
				// capitalization that only comes from the sentence position is not saved. A
				// capital elsewhere sets isUpCase, so an existing row is rewritten with the
				// capitalized spelling.
				if(Character.isUpperCase(word.charAt(0))) {   
					if (!autoup) isUpCase = true;
					else word = lowercaseFirst(word);
				}
				// rawWord keeps the unescaped form for the ContentValues insert, which needs no
				// SQL quoting; the concatenated SQL below uses the escaped form.
				rawWord = word;
		    	if (word.contains("\"")) {
		    		word = word.replaceAll("\"", "\"\"");	
		        	hasQuotes=true;
		    	}
		    	if (previousWord.contains("\"")) {
		    		previousWord = previousWord.replaceAll("\"", "\"\"");	
		    	}
			 	// Reads the current use count c, or -1 when the word has no row yet.
			 	Cursor cursor=uDB.rawQuery("select c from usTB"+ getN(word.charAt(0)) + " where upper(cr) = upper(\"" + word + "\")",null);
			 	if (cursor.getCount()>0){
			 		cursor.moveToFirst();
			 		j=cursor.getInt(0);
			 	}
			 	else
			 		j = -1;
				cursor.close();	
				uDB.close();
				SQLiteDatabase wDB = DBHlpu.getWritableDatabase();
        		if (j>-1) {
        			if(isUpCase) {
        				wDB.execSQL("update usTB"+ getN(word.charAt(0)) + " set c = " + (j+1) + ", cr = \"" + word + "\" where upper(cr) = upper(\"" + word + "\")");
        			}
					else 
						wDB.execSQL("update usTB"+ getN(word.charAt(0)) + " set c = " + (j+1) + " where upper(cr) = upper(\"" + word + "\")");	
				}
               else {
       				ContentValues values = new ContentValues();
       				values.put("cr", rawWord);
       				values.put("c",1);
       				values.put("af1", "");
       				values.put("af2", "");
       				values.put("af3", "");
       				values.put("af4", "");
       				values.put("af5", "");
       				wDB.insert("usTB"+ getN(word.charAt(0)), null, values);
               }
        		wDB.close();
	        	uDB = DBHlpu.getReadableDatabase();
	        	// Words containing quotes are counted but never recorded as followers.
	        	if (hasQuotes) return;
				if (!previousWord.equals("")) {
					// record the word as a follower of the previous word
					cursor=uDB.rawQuery("select * from usTB"+ getN(previousWord.charAt(0)) + " where upper(cr) = upper(\"" + previousWord + "\")",null);
					// Reads the previous word's row by column index: 1 is c, 2..6 are af1..af5; a
					// missing row leaves j at -1 and all followers empty.
					if (cursor.getCount()>0){ 
						cursor.moveToFirst();					 	
				 		j = cursor.getInt(1);	
				 		af1 = cursor.getString(2);
				 		af2 = cursor.getString(3);
				 		af3 = cursor.getString(4);
				 		af4 = cursor.getString(5);	
				 		af5 = cursor.getString(6);
				 	}
				 	else {
				 		j = -1;
				 		af1=""; af2=""; af3=""; af4=""; af5="";
				 	}
				 	cursor.close();	 
				 	uDB.close();
				 	wDB = DBHlpu.getWritableDatabase();
	    	        if(j>-1) {
		        		// Keeps af1..af5 as a most-recent-first list without duplicates. The word
		        		// goes to af1, the entries ahead of its old slot shift down one place, and
		        		// its old slot is emptied or overwritten. Example: A,B,C,D,E with word C
		        		// becomes C,A,B,D,E. Word F becomes F,A,B,C,D, and E is dropped. Nothing
		        		// changes when the word is already af1. The equals tests are
		        		// case-sensitive while the row match uses upper().
		        		if (!word.equals(af1)) {
		        			if(af1.equals(""))
				 				if(word.equals(af2)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af3)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af3= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af4)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af4= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af5)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af5= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 			else if (af2.equals("")) 
				 				if (word.equals(af3)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af4)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af4= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af5)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af5= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ " where upper(cr) = upper(\"" + previousWord + "\")");
				 			else if (af3.equals("")) 
				 				if (word.equals(af2)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af4)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\""+ ", af4= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af5)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\""+ ", af5= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 			else if (af4.equals("")) 
				 				if (word.equals(af2)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af3)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+", af3= \""+af2+"\""+ " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af5)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\""+ ", af4= \""+af3+"\", af5= ''" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\""+ ", af4= \""+af3+"\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 			else 
				 				if(word.equals(af2)) wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af3))
				 					wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else if (word.equals(af4))
				 					wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\""+ ", af4= \""+af3+"\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 				else
				 					wDB.execSQL("update usTB"+ getN(previousWord.charAt(0)) + " set af1 = \"" + word + "\", af2= \""+af1+"\""+ ", af3= \""+af2+"\""+ ", af4= \""+af3+"\", af5= \""+af4+"\"" + " where upper(cr) = upper(\"" + previousWord + "\")");
				 		}
				 	}
	        		else { 
	        			// The previous word has no row yet: it is inserted with c=1 and this word
	        			// as its only follower, first letter lowered so that getN and later
	        			// lookups find it in the same table.
	        			String lChar;
	        			if(Character.isUpperCase(previousWord.charAt(0))) lChar = lowercaseFirst(previousWord);
	        			else lChar = previousWord;
	        			ContentValues values = new ContentValues();
	            			values.put("cr", lChar);
	            			values.put("c",1);
	            			values.put("af1", word);
	            			values.put("af2", "");
	            			values.put("af3", "");
	            			values.put("af4", "");
	            			values.put("af5", "");
	            			wDB.insert("usTB"+ getN(lChar.charAt(0)), null, values);
		        	}
		        	wDB.close();
	        		uDB = DBHlpu.getReadableDatabase();
				}
			}
	    }	

	    // Returns the same ten strings on every call; no service state is read.
	    @Override
	    public List<String> GetData()throws RemoteException  {
	    	List<String> ret = new ArrayList<String>();
	    	ret.add("");
	    	ret.add("");
	    	ret.add("#395069");
	    	ret.add("#FFFFFF");
	    	ret.add("17");
	    	ret.add("3");
	    	ret.add("");
	    	ret.add("");
	    	ret.add("");
	    	ret.add("");
	        return ret;
	    }  
	    
	    // Fills the 16-row key table from kys: character 2m goes to key[m][0] and character 2m+1
	    // to key[m][1]. kys must therefore hold at least 32 characters, and a '1' at index 32
	    // turns sudoKey on. Example: kys starting "c?" sets key[0] to 'c','?', so a typed '?' is
	    // doubled to "cc" by getDoubledLetter.
	    @Override
	    public void sendKeys(String kys) throws RemoteException {
	    	char[] dkeys = kys.toCharArray();
	    	// Clearing every slot first means no pair from an earlier call can survive.
	    	for (int m=0; m<key.length; m++) {
	    		for (int n=0; n<2; n++) {
	    			key[m][n]=0;
	    		}
	    	}
	    	for (int m=0; m<key.length; m++) {
				key[m][0]=dkeys[2*m];
			}
			for (int n=0; n<key.length; n++) {
				key[n][1]=dkeys[2*n+1];
			}
			if (dkeys.length>32 && dkeys[32]=='1') {
				sudoKey=true;
			}
			else {
				sudoKey=false;
			}

	    }

	    
	};
	

	/**
	 * Finds the word before alphaWord in fullText and sets autoup when alphaWord starts a
	 * sentence. autoup is reset first on every call. fullText must end with alphaWord, since its
	 * length is cut off the end to get tString.
	 */
	private String preWord (String alphaWord, String fullText){
		autoup = false;
		String tString = fullText.substring(0,fullText.length()-alphaWord.length());
        if (tString.length()>1) {
	       	 // Space before the current word and a word character before that: scans back from the
	       	 // second-to-last character to the previous separator. Example: "Ich gehe " yields
	       	 // "gehe".
	       	 if (tString.charAt(tString.length()-1)==' ') {
	       		 if (!isSeperator(tString.charAt(tString.length()-2))){
	       			int slen2=0;
	   	        	for (int b=2;b<tString.length()+1;b++) {
	   	        	    if(isSeperator(tString.charAt(tString.length()-b))) 
	   	        	    	break;
	   	        	    else 
	   	        	    	slen2+=1;
	   	        	}
	       		   	return tString.substring((tString.length()-1-slen2),(tString.length()-1));
	   			}
	   			else { // (isSeperator) break first, continue next
		       		 // Space after punctuation: skips both characters and returns the word before
		       		 // them. autoup is set after '.', '?', '!' or a second space. Example: "Hallo.
		       		 // " yields "Hallo" with autoup true.
		       		 String tStrnx = tString.substring(0,tString.length()-2);
		       		 if ((tString.charAt(tString.length()-2)=='.')||(tString.charAt(tString.length()-2)=='?')||(tString.charAt(tString.length()-2)=='!')||(tString.charAt(tString.length()-2)==' ')) {
		       			 autoup = true;
		       		 }
		       		 int slen2=0;	   	        	
	   	        	for (int b=1;b<tStrnx.length()+1;b++) {
	   	        	    if(isSeperator(tStrnx.charAt(tStrnx.length()-b))) 
	   	        	    	break;
	   	        	    else 
	   	        	    	slen2+=1;
	   	        	}
	       		   	return tStrnx.substring((tStrnx.length()-slen2),(tStrnx.length()));
	       		 }
	       	 }
	       	 else if (tString.charAt(tString.length()-1)=='\n') {
	       		 // a new line starts a sentence without a previous word
	       		 autoup = true;
	       	 }
	       	 else {
		       	 // No space before the current word: the trailing run of word characters is
		       	 // returned. Example: fullText "Haustür" with alphaWord "tür" yields "Haus".
		       	 if (!isSeperator(tString.charAt(tString.length()-1))){
		       	 	int slen0=0;
		       	 	for (int b=1;b<tString.length()+1;b++) {
		       	 	    if(isSeperator(tString.charAt(tString.length()-b))) 
		       	 	    	break;
		       	 	    else 
		       	 	    	slen0+=1;
		       	 	}
		       	 	return tString.substring((tString.length()-slen0),(tString.length()));
		       	 }
		       	 else { // if (isSeperator())
		       		 // A separator other than space or newline right before the word, such as '-':
		       		 // it is dropped and the word before it is returned, so "Haus-" yields "Haus".
		       		 String tStry = tString.substring(0,tString.length()-1);
			       		 int slen1=0;
			       	 	for (int b=1;b<tStry.length()+1;b++) {
			       	 	    if(isSeperator(tStry.charAt(tStry.length()-b))) 
			       	 	    	break;
			       	 	    else 
			       	 	    	slen1+=1;
			       	 	}
			       	 	return tStry.substring((tStry.length()-slen1),(tStry.length()));
		       	 }  
	       	 }
        }
        else {
        	// Text of at most one character counts as a sentence start when it is empty or a
        	// single space; no previous word is returned.
        	if (tString.length()==1&&tString.charAt(0)==' ') autoup = true;
		    else if (tString.length()==0) autoup = true;  
        }
       return "";
	}    
		
	/**
	 * Picks the rDB1 table for a two-letter prefix: returns the index of the first boundary the
	 * prefix sorts at or before, or the list length past the end. Example: "ab" gives 0, "ac"
	 * gives 1, "av" and "ba" both give 8. String.compareTo compares UTF-16 code units, so ä, ö and
	 * ü sort after z.
	 */
	private int getM(String mWord) {
		  String[] aWord ;
		  aWord = new String[] {"ab","af","al","am","an","ar","at","au","ba","be","bi","bl","bo","br","bu","ca","ch","cn","co","dc","de","di","dr","du","eg","ei","el","en","er","es","ex","fa","fe","fi","fl","fo","fr","fu","fü","ga","ge","gi","go","gr","gö","ha","he","hi","ho","hä","ie","in","is","je","ka","kh","ki","kn","ko","kr","ky","la","le","li","ln","lu","lü","ma","md","me","mi","mo","mu","mä","na","ni","no","nä","om","ov","pa","pe","pf","pi","po","pr","pu","ra","re","ri","ro","ru","sa","sc","se","sh","si","sn","so","sp","st","su","sy","ta","te","ti","to","tr","tö","um","un","va","ve","vi","vo","wa","we","wi","wt","za","ze","zu","zw","ìu","üb"};
		  for(int a=0;a<aWord.length;a++){
			   if(mWord.compareTo(aWord[a])<=0) return a;
		  }
		 return aWord.length;
	}
	
	/**
	 * Picks the rDB2 table for a three-letter prefix. Each boundary has its third letter raised by
	 * one and the test is strictly less than, so a prefix equal to a boundary maps to that
	 * boundary's index. Example: "abf" gives 0 because it sorts before "abg", and "abg" gives 1.
	 */
	private int getX(String xWord) {
		  String[] aWord ;
		  aWord = new String[] {"abf","abr","aca","alf","ana","anf","ang","ann","ant","are","aue","auf","aur","aus","aut","bac","ban","bau","bef","bei","bep","ber","bes","bet","bez","blc","bon","bri","but","cas","chr","cuc","dar","dei","des","dik","dop","dre","dun","ehr","eim","ein","eng","ent","erf","erm","ert","fab","far","fer","fil","fli","fra","frz","gea","gee","gef","geh","gek","gem","geq","ger","ges","gew","god","gra","gru","hag","ham","hat","heb","heq","her","hil","hin","hoc","hor","häu","ina","int","jug","kai","kap","kat","kir","knl","kol","kom","kon","koz","kri","kön","lag","las","leb","leu","lim","lsz","mac","mal","maq","mar","mat","mei","met","mil","mis","moc","mor","mös","nad","neb","nib","obd","ost","paq","peo","pkü","pok","pou","prn","pro","rad","rat","rea","reg","rei","ret","rol","run","sac","san","scg","sch","seh","seo","sie","som","spd","sph","spi","ss₣","sta","ste","stq","str","stä","süd","tan","tel","tie","tov","tri","tän","umw","une","uni","uns","unt","unz","veq","ver","voq","vor","wah","war","weg","wek","wet","wil","woh","zah","zig","zuf","zur","äge"};
		  for(int a=0;a<aWord.length;a++){
		   	if(xWord.compareTo(aWord[a].substring(0,2)+(char)(aWord[a].charAt(2)+1))<0) return a;
		  }
		 return aWord.length;
	}   
	
	/**
	 * Exact match against ten three-letter prefixes; only these send a word on to the four-letter
	 * rDB3 lookup.
	 */
	private boolean hasCompoundPrefix (String x) {
		  String[] aWord ;
		  aWord = new String[] {"auf","aus","bes","ein","ges","her","sch","sta","str","ver"};
		  for(int a=0;a<aWord.length;a++){
			   if(x.equals(aWord[a])){
				   return true;
				}
		  }	
		  return false;
	} 
	
	/**
	 * Picks the rDB3 table for a four-letter prefix the same way getX does with three. Example:
	 * "ausc" gives 0, "ausd" gives 1, and anything past the last boundary gives the list length.
	 */
	private int getY(String yWord) {
		  String[] aWord ;
		  aWord = new String[] {"ausc","aust","einr","gese","hers","scgz","schd","schg","schk","schl","schm","schn","scht","schv","schw","stqz","verc","verg","verk","verr","vers","verw"};
		  for(int a=0;a<aWord.length;a++){
		   	if(yWord.compareTo(aWord[a].substring(0,3)+(char)(aWord[a].charAt(3)+1))<0) return a;
		  }
		 return aWord.length;
	}
	
	/**
	 * Raises only the first character; the argument must not be empty, since charAt(0) is read.
	 */
	private String cap(String i) {
		   char c = i.charAt(0);
		   if(Character.isLowerCase(c)){
		    c = Character.toUpperCase(c);         
		   }
		   return c + i.substring(1);
	}
	
	/**
	 * Lowers only the first character; the argument must not be empty, since charAt(0) is read.
	 */
	private String lowercaseFirst(String i) {
		   char c = i.charAt(0);
		   if(Character.isUpperCase(c)){
		    c = Character.toLowerCase(c);         
		   }
		   return c + i.substring(1);
	}
	
	/**
	 * Set by preWord when the current word starts a sentence and overridden by addUsDb when rur is
	 * above 1; followers are then capitalized and sentence-start capitals are not stored.
	 */
	boolean autoup = false;
    /**
     * Set by sendKeys from the 33rd character; it disables the doubled-letter steps and lets key
     * row 11 act as a joining key too.
     */
    boolean sudoKey = false;
    /**
     * The last word that produced direct candidates; the doubled-letter scan and the compound
     * split measure from it, and it is cleared on an empty keyword or a shortened doubled input.
     */
    String commonPre = "";
    /**
     * The doubled spelling behind the last doubled-letter result and how often that step has
     * succeeded since the state was cleared; the next call rebuilds its input on top of
     * doubledWord.
     */
    String doubledWord="";
    int doubledCnt=0;
    /**
     * missCount counts consecutive calls with no candidate at all; repeatCount counts consecutive
     * calls without a direct hit. Both are cleared on an empty keyword.
     */
    int missCount=0;
    int repeatCount=0;
    /**
     * The last list returned by a direct hit or a bare fallback. Misses return this same object
     * again after changing it in place, and delUsDb sets it to null.
     */
    List<String> prlist = null;
    
	/**
	 * Separators are the two ideographic punctuation marks plus every non-letter, non-digit
	 * character below 127, except the four with codes 39, 64, 35 and 42. Non-letter characters at
	 * 127 or above are not separators.
	 */
	private boolean isSeperator(char i)
	{
	    if (i == '、' || i == '。') return true;
	    
	    if (!Character.isLetterOrDigit(i))
	    {
	        if ((i != 39) && (i != 64) && (i != 35) && (i != 42) && (i < 127))
	            return true;
	    }
	       return false;
	}
	
	/**
	 * Sixteen pairs filled by sendKeys; column 1 holds the typed character and column 0 what it
	 * maps to, and the first characters of rows 10 and 11 serve as joining keys in the compound
	 * search.
	 */
	private char[][] key = new char[16][2];
	
	/**
	 * Finds the first row whose column 1 equals the typed character, then returns column 0 only
	 * when it is c, r or l. Rows that are still zero never match an ordinary letter.
	 */
	private String getDoubledLetter (char C) {
		for (int y=0;y<key.length;y++) {
			char[] cd = key[y];
			if (cd[1] == C) {
				if ((cd[0]=='c')||(cd[0]=='r')||(cd[0]=='l')) return String.valueOf(cd[0]);
				else
					return "";
			}
		}
		return "";
	}	
	
	/**
	 * Maps A-Z and a-z to 0..25 and every other character to 26, which gives the 27 usTB tables
	 * and the first-letter DEU tables. Example: 'D' and 'd' give 3, while 'ä' or '%' give 26.
	 */
	private int getN(char letter) {
		int sn;
		if (letter > '@' && letter < '[') {
			sn = letter-65;
		} 
		else if ((letter > '`' && letter < '{')) {
			sn = letter-97;
		}
		else {
			sn = 26;
		} 
		return sn; 
     }	
	
	/**
	 * Returns true for every character, so each two-letter lookup guarded by it depends only on
	 * word length and free room.
	 */
	private boolean allowsTwoLetterLookup(char letter) {
		return true;
	}
	
    /**
     * Each dictionary asset is gunzipped to its database path only when that file is missing, so
     * later binds reuse the copies. The user database gets its 27 tables on first creation. The
     * readable handles are opened only after the copies exist, and the binder is returned last.
     */
    @Override
    public IBinder onBind(Intent intent) {
    	File DBFile0 = getDatabasePath("dctz.db");
		if (!DBFile0.exists()) 
        	copyDB(DBFile0,"dedct1s.jpg");    
		File DBFile1 = getDatabasePath("dctz1.db");
		if (!DBFile1.exists()) 
        	copyDB(DBFile1,"dedct2s.jpg");   		
		File DBFile2 = getDatabasePath("dctz2.db");
		if (!DBFile2.exists()) 
        	copyDB(DBFile2,"dedct3s.jpg");   		  
		File DBFile3 = getDatabasePath("dctz3.db");
		if (!DBFile3.exists()) 
        	copyDB(DBFile3,"dedct4s.jpg");   		  
		File DBFileu = getDatabasePath("usdb.db");
		// Column order matters: CandidateList and addUsDb read rows by index, 0 cr the word, 1 c
		// its use count, 2..6 af1..af5 its followers, newest first.
		if (!DBFileu.exists()) {
	        SQLiteDatabase  wDB;
	        wDB = DBHlpu.getWritableDatabase();
	        // One table per getN result, 0 to 26, so every first character has a table to land in.
	        for (int t=0; t<27; t++) {
				wDB.execSQL("create table usTB"+t+
				"(cr text not null, c integer not null, af1 text not null, af2 text not null, af3 text not null, af4 text not null, af5 text not null);");
	        }
		}
        // These handles stay open for the service's lifetime; only uDB is closed and reopened,
        // around writes in addUsDb and delUsDb.
        rDB = DBHlp.getReadableDatabase();
        rDB1 = DBHlp1.getReadableDatabase();
        rDB2 = DBHlp2.getReadableDatabase();
        rDB3 = DBHlp3.getReadableDatabase();
        uDB = DBHlpu.getReadableDatabase();
        return myBinder;
    }
    
}
