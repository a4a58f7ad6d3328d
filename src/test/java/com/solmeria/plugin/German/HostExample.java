/*
 * Runs DctService under Robolectric and drives it word by word, as a keyboard does. For each word
 * of the text property it prints the candidates for the text typed so far, then learns the word
 * with addUsDb, so later words see the earlier ones as context. At the end it prints the next
 * words after the whole text, again after an optional forget, and then GetData.
 */
package com.solmeria.plugin.German;

import android.content.Intent;

import com.solmeria.plugin.IDctService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does the keyboard app's part. Robolectric hosts DctService, this binds it and calls it as a keyboard does.
// mvn -q test -Dtest=HostExample -Dtext="Die Stadt ist schön und die Stadt" [-Dkeys=<32 or 33 chars>] [-Dforget=word]
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	public void typeText() throws Exception {
		int limit = 8;
		IDctService dct = IDctService.Stub.asInterface(
				Robolectric.buildService(DctService.class).create().get().onBind(new Intent()));
		// The default layout is the same 32 keys that DctServiceTest uses.
		String keys = System.getProperty("keys", "aäccddeéllmmnnoörrtts-uü.,??!!''");
		dct.sendKeys(keys);
		System.out.println("sendKeys(" + keys + ")");
		String text = "";
		for (String word : System.getProperty("text", "Die Stadt ist schön und die Stadt").split(" ")) {
			// The first word gets no leading space, so text always matches what has been typed so
			// far.
			text = text.equals("") ? word : text + " " + word;
			System.out.println("CandidateList(" + word + ") = " + dct.CandidateList(text, "", word, limit, true));
			dct.addUsDb(word, text, 1, 0);
			System.out.println("addUsDb(" + word + ")");
		}
		// A trailing space and an empty keyword ask for the followers of the last word rather than
		// completions of it.
		System.out.println("next words after \"" + text + "\" = " + dct.CandidateList(text + " ", "", "", limit, true));
		String forget = System.getProperty("forget");
		// Without -Dforget the delete step and the second next-word list are skipped.
		if (forget != null) {
			System.out.println("delUsDb(" + forget + ") = " + dct.delUsDb("", forget));
			System.out.println("next words after \"" + text + "\" = " + dct.CandidateList(text + " ", "", "", limit, true));
		}
		System.out.println("GetData() = " + dct.GetData());
	}
}
