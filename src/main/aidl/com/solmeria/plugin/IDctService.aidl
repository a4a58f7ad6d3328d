package com.solmeria.plugin;

interface IDctService {
	List<String> CandidateList(String fullText, String x, String keyword, int limit, boolean isLangGerman);
	int delUsDb(String fullText, String word);
	void addUsDb(String word, String fullText, int rur, int x);
	List<String> GetData();
	void sendKeys(String kys);
}
