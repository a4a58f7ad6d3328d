package com.solmeria.plugin;

interface IDctService {
	List<String> CandidateList(String ccc, String x, String keyword, int limit, boolean isLangGerman);
	int delUsDb(String ccc, String dwd);
	void addUsDb(String dwd, String ccc, int rur, int x);
	List<String> GetData();
	void sendKeys(String kys);
}
