/*
 * Keeps the program's user-facing strings in two parallel tables, English and Swedish, where the
 * same index holds the same message in each language. A caller first picks a table with setLang,
 * which points texts at one of the arrays, and then reads messages by index through get. setLang
 * has to run before the first get, because texts starts as null and an earlier read throws a
 * NullPointerException.
 */
package application;

public class Texts {

	/**
	 * English table; the number comment after each entry is the index get uses to reach it, giving
	 * 67 entries from 0 to 66.
	 */
	String[] englishTexts =	{
		"Start a new game",	//	0
		"Help",	//	1
		"Quit game",	//	2
		"Get ready for serious gaming!",	//	3
		"Press PLAY button to start a new game",	//	4
		"For passing slow time...",	//	5
		"Testing...",	//	6
		"Statistics",	//	7
		"Settings",	//	8
		"About SlotFX",	//	9
		"End this nightmare",	//	10
		"Click Play-button to start a new game",	//	11
		"Cash out? Dream on!!!",	//	12
		"Hmm - giving up, I assume. Quit?",	//	13
		"Remember that all statistics will be lost!",	//	14
		"Closing program",	//	15
		"None",	//	16
		"Yes",	//	17
		"No",	//	18
		"Cancel",	//	19
		"Game statistics",	//	20
		"spins",	//	21
		"Saved game loaded - continue playing",	//	22
		"Press to cash out",	//	23
		"Press to bet 1 coin",	//	24
		"Press to bet max",	//	25
		"Press to spin wheels",	//	26
		"Number of symbols shown",	//	27
		"Confirmation",	//	28
		"Reset all statistics",	//	29
		"You want to resign?",	//	30
		"",	//	31
		"Game settings",	//	32
		"Language:",	//	33
		"Start-up amount:",	//	34
		"Next",	//	35
		"Back",	//	36
		"Auto spin ON",	//	37
		"Auto spin OFF",	//	38
		"Sound effects",	//	39
		"  Activate",	//	40
		"Background",	//	41
		"Click image to select",	//	42
		"Scoring",	//	43
		"Last score:",	//	44
		"High score:",	//	45
		"In a row",	//	46
		"Winning streak:",	//	47
		"Losing streak:",	//	48
		"Present:",	//	49
		"",	//	50
		"Reset",	//	51
		"Done",	//	52
		"Hide info board",	//	53
		"Show info board",	//	54
		"Totals",	//	55
		"Wins:",	//	56
		"Losses:",	//	57
		"Win ratio:",	//	58
		" new record!",	//	59
		" wins",	//	60
		" losses",	//	61
		"Want to discard your lousy record?",	//	62
		"",	//	63
		"Close",	//	64
		"About",	//	65
		"",	//	66
	};
	
	/**
	 * Swedish table, in the same order and length as the English one, so one index picks the
	 * matching message in either language.
	 */
	String[] swedishTexts =	{
			"Starta ett nytt spel",	//	0
			"Hjälp",	//	1
			"Avsluta spelet",	//	2
			"Gör dig redo för tufft spel!",	//	3
			"Tryck på SPELA för att starta ett nytt spel",	//	4
			"Fördriver långsam tid...",	//	5
			"Testar...",	//	6
			"Statistik",	//	7
			"Inställningar",	//	8
			"Om SlotFX",	//	9
			"Avsluta den här mardrömmen",	//	10
			"Klicka på Spela-knappen för att starta ett nytt spel",	//	11
			"Cash out? Det kan du ju drömma om!!!",	//	12
			"Hmm - du ger upp, antar jag. Avsluta?",	//	13
			"Tänk på att all statistik förloras!",	//	14
			"Avslutar programmet",	//	15
			"Ingen",	//	16
			"Ja",	//	17
			"Nej",	//	18
			"Avbryt",	//	19
			"Spelstatistik",	//	20
			"spel",	//	21
			"Sparat spel laddat - fortsätt spela",	//	22
			"Tryck för att casha ut",	//	23
			"Tryck för att satsa 1 mynt",	//	24
			"Tryck för att satsa max",	//	25
			"Tryck för att snurra hjulen",	//	26
			"Antal symboler som visats",	//	27
			"Bekräftelse",	//	28
			"Nollställ all statistik",	//	29
			"Ger du upp?",	//	30
			"",	//	31
			"Spelet",	//	32
			"Språk:",	//	33
			"Start-belopp:",	//	34
			"Nästa",	//	35
			"Tillbaka",	//	36
			"Auto spin PÅ",	//	37
			"Auto spin AV",	//	38
			"Ljudeffekter",	//	39
			"  Aktivera",	//	40
			"Bakgrund",	//	41
			"Klicka på bilden för att välja",	//	42
			"Poäng",	//	43
			"Senaste:",	//	44
			"Högsta:",	//	45
			"I rad",	//	46
			"Vinster:",	//	47
			"Förluster:",	//	48
			"Senast:",	//	49
			"",	//	50
			"Nollställ",	//	51
			"Färdigt",	//	52
			"Göm info-panelen",	//	53
			"Visa info-panelen",	//	54
			"Totalt",	//	55
			"Vinster:",	//	56
			"Förluster:",	//	57
			"Vinstandel:",	//	58
			" rekord!",	//	59
			" vinster",	//	60
			" förluster",	//	61
			"Vill du stryka din usla statistik?",	//	62
			"Välj bakgrund",	//	63
			"Stäng",	//	64
			"Om",	//	65
			"",	//	66
	};
	
		/**
		 * Currently selected table; it refers to one of the two arrays itself rather than a copy,
		 * and stays null until setLang is called.
		 */
		String[] texts;
	
	public void setLang(int lang) {
		// Only 0 selects English; every other value, such as 1, 2 or -1, falls through to Swedish.
		if (lang == 0 ) {
			texts = englishTexts;
		} else {
			texts = swedishTexts;
		}
		
	}
		
		public String get(int index) {
		// No bounds check here: after setLang(0), get(17) gives "Yes" and after setLang(1) it
		// gives "Ja", while an index below 0 or above 66 throws ArrayIndexOutOfBoundsException.
		return texts[index];
	}

}
