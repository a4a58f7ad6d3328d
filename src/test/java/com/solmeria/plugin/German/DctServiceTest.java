/*
 * Robolectric tests that build a DctService, call it only through the IDctService binder, and pin
 * the lists CandidateList returns. In a completion list, index 0 is a marker ("", "1" or "2"),
 * index 1 the preferred word, index 2 the typed text, and candidates follow from index 3.
 * Next-word lists start with two "0" entries. Words learnt with addUsDb and removed with delUsDb
 * change later lists, so each test's order of calls matters.
 */
package com.solmeria.plugin.German;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.solmeria.plugin.IDctService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Calls the binder that DctService.onBind returns, as a keyboard reaches it.
@RunWith(RobolectricTestRunner.class)
public class DctServiceTest {

	// 16 key pairs: typed c, l and r may stand for cc, ll and rr, key[10] is the joining 's'
	static final String KEYS = "aäccddeéllmmnnoörrtts-uü.,??!!''";

	/**
	 * JUnit makes a new test instance per test method, so every test gets its own freshly created
	 * service.
	 */
	DctService service = Robolectric.buildService(DctService.class).create().get();

	/**
	 * The layout is sent before any other call, because the doubled-letter candidates depend on
	 * it.
	 */
	IDctService bind() throws Exception {
		IDctService dct = IDctService.Stub.asInterface(service.onBind(new Intent()));
		dct.sendKeys(KEYS);
		return dct;
	}

	// a copy: the service may change a list it returned before
	List<String> complete(IDctService dct, String fullText, String keyword) throws Exception {
		return new ArrayList<String>(dct.CandidateList(fullText, "", keyword, 8, true));
	}

	@Test
	public void bindUnzipsTheDictionariesOnceAndCreatesTheUserDatabase() throws Exception {
		bind();
		for (String name : new String[] {"dctz.db", "dctz1.db", "dctz2.db", "dctz3.db"}) {
			File db = service.getDatabasePath(name);
			// Stamping the time to 1000 both checks that the file was written and lets the second
			// bind show whether it was rewritten.
			assertTrue(name, db.length() > 0 && db.setLastModified(1000));
		}
		Cursor c = service.uDB.rawQuery("select count(*) from sqlite_master where name like 'usTB%'", null);
		c.moveToFirst();
		// The user database must hold exactly 27 tables named usTB-something after the first bind.
		assertEquals(27, c.getInt(0));
		c.close();
		bind();
		// The timestamp is still 1000, so the second bind left the dictionary file untouched.
		assertEquals(1000, service.getDatabasePath("dctz.db").lastModified());
	}

	@Test
	public void keyLayoutDoublesItsLettersUnlessSudoKeys() throws Exception {
		IDctService dct = bind();
		dct.sendKeys(KEYS + "1");
		// With a 33rd key the typed l is not doubled, so "fale" is the only form and the marker is
		// "1".
		assertEquals(Arrays.asList("1", "fale", "fale"), complete(dct, "fale", "fale"));
		dct.sendKeys(KEYS);
		// With the 32 keys, a typed l may mean ll, so "falle" is preferred over the typed "fale".
		assertEquals(Arrays.asList("a", "falle", "fale", "falle"), complete(dct, "fale", "fale").subList(0, 4));
		assertEquals("fallen", complete(dct, "falen", "falen").get(1));
	}

	@Test
	public void completionsPreferTheWordAndKeepACapital() throws Exception {
		IDctService dct = bind();
		List<String> cl = complete(dct, "Die Stad", "Stad");
		// A capitalised keyword keeps its capital in every candidate, and each candidate from
		// index 3 on extends it.
		assertEquals(Arrays.asList("", "Stadt", "Stad", "Stadt"), cl.subList(0, 4));
		for (String word : cl.subList(3, cl.size()))
			assertTrue(word, word.startsWith("Stad"));
		assertEquals(Arrays.asList("", "stadt", "stad", "stadt"), complete(dct, "stad", "stad").subList(0, 4));
	}

	@Test
	public void nextWordsAreTheFiveNewestFollowers() throws Exception {
		IDctService dct = bind();
		for (String word : new String[] {"Stadt", "Katze", "Hund", "Maus", "Welt", "Zeit"})
			dct.addUsDb(word, "die " + word, 1, 0);
		// Six followers of "die" were learnt, but only the five newest are listed, newest first,
		// so "Stadt" drops out.
		List<String> next = Arrays.asList("0", "0", "Zeit", "Welt", "Maus", "Hund", "Katze");
		assertEquals(next, complete(dct, "die ", ""));
		dct.addUsDb("Hund", "die Hund", 1, 0);
		// Learning "Hund" again moves it to the front, and "Stadt" still does not come back.
		assertEquals(Arrays.asList("0", "0", "Hund", "Zeit", "Welt", "Maus", "Katze"), complete(dct, "die ", ""));
		dct.addUsDb("gut", "ja gut", 1, 0);
		// After "ja. " the follower of "ja" is found despite the period and comes back capitalised
		// as "Gut".
		assertEquals(Arrays.asList("0", "0", "Gut"), complete(dct, "ja. ", ""));
		// Empty text has no word to follow, so only the two markers remain.
		assertEquals(Arrays.asList("0", "0"), complete(dct, "", ""));
	}

	@Test
	public void learntWordsComeFirstAndKeepTheirCapital() throws Exception {
		IDctService dct = bind();
		dct.addUsDb("Stadtzauber", "die Stadtzauber", 0, 0);
		// Learnt with third argument 0, the word does not appear yet and the dictionary's "stadt"
		// stays first.
		assertEquals("stadt", complete(dct, "stad", "stad").get(3));
		dct.addUsDb("Stadtzauber", "die Stadtzauber", 1, 0);
		dct.addUsDb("Stadtzwerg", "Stadtzwerg", 1, 0);
		// "Stadtzwerg" learnt with no preceding word is offered in lower case, while "Stadtzauber"
		// after "die" keeps its capital.
		assertEquals(Arrays.asList("Stadtzauber", "stadtzwerg", "stadt"), complete(dct, "stad", "stad").subList(3, 6));
		dct.addUsDb("Stadtzwerg", "die Stadtzwerg", 1, 0);
		// Learning "Stadtzwerg" after "die" capitalises it and moves it ahead of "Stadtzauber".
		assertEquals(Arrays.asList("Stadtzwerg", "Stadtzauber", "stadt"), complete(dct, "stad", "stad").subList(3, 6));
	}

	@Test
	public void forgetRemovesTheWordAndItAsAFollower() throws Exception {
		IDctService dct = bind();
		dct.addUsDb("Stadtzauber", "die Stadtzauber", 1, 0);
		// delUsDb returns 1 when it removes the word, after which "die" has no followers and
		// "stad" completes as before.
		assertEquals(1, dct.delUsDb("", "Stadtzauber"));
		assertEquals(Arrays.asList("0", "0"), complete(dct, "die ", ""));
		assertEquals("stadt", complete(dct, "stad", "stad").get(3));
		// Deleting a word that is already gone, or an empty word, returns 0.
		assertEquals(0, dct.delUsDb("", "Stadtzauber"));
		assertEquals(0, dct.delUsDb("", ""));
	}

	@Test
	public void getDataGivesTheDisplayValues() throws Exception {
		// GetData must return exactly these ten strings.
		assertEquals(Arrays.asList("", "", "#395069", "#FFFFFF", "17", "3", "", "", "", ""), bind().GetData());
	}

	@Test
	public void rareWordsFollowCommonOnes() throws Exception {
		// With limit 8 the whole list is ten entries: marker, best word, typed text and seven
		// candidates.
		assertEquals(Arrays.asList("", "quartier", "quar", "quartier", "quarantäne", "quark", "quarterback", "quartett",
				"quartal", "quartet"), complete(bind(), "quar", "quar"));
	}

	@Test
	public void missesSplitCompoundsThenFallBackThenSearchFuzzily() throws Exception {
		IDctService dct = bind();
		List<String> katz = complete(dct, "katz", "katz");
		List<String> miss = complete(dct, "katzx", "katzx");
		// An unknown word gives marker "1" and its candidates equal those of "katz", the word
		// without its last letter.
		assertEquals("1", miss.get(0));
		assertEquals("katzx", miss.get(2));
		assertEquals(katz.subList(3, katz.size()), miss.subList(3, miss.size()));
		complete(dct, "stadt", "stadt");
		// After the first part has been completed, the unknown compound gets marker "2" and is
		// offered split in two.
		assertEquals(Arrays.asList("2", "stadt zeitung"), complete(dct, "stadtzeitun", "stadtzeitun").subList(0, 2));
		complete(dct, "haus", "haus");
		// The doubled s is taken as the joining s, so "haussmeister" splits into "haus meister".
		assertEquals(Arrays.asList("2", "haus meister"), complete(dct, "haussmeister", "haussmeister").subList(0, 2));
		complete(dct, "anfo", "anfo");
		// The first query for an unknown word only reports a miss with marker "1".
		assertEquals("1", complete(dct, "anfongen", "anfongen").get(0));
		// Repeating the same miss gives marker "2" and the fuzzy match "anfangen".
		assertEquals(Arrays.asList("2", "anfangen", "anfongen", "anfangen"), complete(dct, "anfongen", "anfongen").subList(0, 4));
	}

	@Test
	public void aQuoteInTheWordIsSearchedAndLearnt() throws Exception {
		IDctService dct = bind();
		complete(dct, "sta", "sta");
		// A double quote typed in the word is searched as part of it and kept in the typed text at
		// index 2.
		assertEquals(Arrays.asList("1", "stadt", "sta\"", "stadt"), complete(dct, "sta\"", "sta\"").subList(0, 4));
		dct.addUsDb("sta\"x", "sta\"x", 1, 0);
		// A word containing a quote can be learnt and is offered first among the candidates.
		assertEquals("sta\"x", complete(dct, "sta\"", "sta\"").get(3));
		assertEquals(1, dct.delUsDb("", "sta\"x"));
	}
}
