/*
 * Checks the rules behind the lookups: how an id yields a category and a label, how the headless
 * search widens a query, how search patterns are read, and how the parser matches tag names. All
 * tests share one static RootNode, so categories or messages that one test adds stay visible to
 * the others.
 */
package com.ibm.pdtools.common.component.lookup.view.node;

import static com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames.ABEND;
import static com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames.MESSAGE;
import static com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames.OTHER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.pdtools.common.component.lookup.view.LookupView;
import com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames;
import com.ibm.pdtools.common.component.lookup.view.sax.LookupDataParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The rules that the lookups rest on, searched headless. */
public class LookupRulesIT {

	private static final RootNode root = new RootNode();

	static Set<String> labels(List<Message> messages) {
		return messages.stream().map(Message::getLabel).collect(Collectors.toSet());
	}

	@Test
	public void idsGiveTheCategoryAndLabelOfEachType() {
		// Abends and messages take their category from the text after the type prefix, while the
		// OTHER id keeps everything before its last underscore.
		assertEquals("SYS", Category.getCategoryFromId(ABEND, "ABEND_SYS_S0C4_RC_04"));
		assertEquals("IGZ", Category.getCategoryFromId(MESSAGE, "MESSAGE_IGZ0035S"));
		assertEquals("COBOL_FILE_STATUS", Category.getCategoryFromId(OTHER, "COBOL_FILE_STATUS_35"));
		// ID is not one of the three message types, so the id is rejected outright.
		assertThrows(IllegalArgumentException.class, () -> Category.getCategoryFromId(LookupAttributeTagNames.ID, "A_B"));
		Category category = root.getChildren().get("ABENDS").addOrGetCategory("SYS");
		assertEquals(" S0C4", new Message(category, ABEND, "ABEND_SYS_S0C4", "x").getLabel());
		// The trailing _RC_04 becomes -X'04', and abend labels keep a leading space.
		assertEquals(" S0C4-X'04'", new Message(category, ABEND, "ABEND_SYS_S0C4_RC_04", "x").getLabel());
		assertEquals("0035S", new Message(category, MESSAGE, "MESSAGE_IGZ0035S", "x").getLabel());
		assertEquals("-805", new Message(category, OTHER, "SQLCODE_-805", "x").getLabel());
		// An empty description is refused, even when the id is valid.
		assertThrows(IllegalArgumentException.class, () -> new Message(category, OTHER, "SQLCODE_-805", ""));
	}

	@Test
	public void searchWidensToWildcardsThenToThePartBeforeAHyphen() {
		assertEquals(Set.of("-805"), LookupView.performSearchHeadless("-805").keySet());
		// The query has no leading space, so it is found only once the search widens to wildcards.
		assertEquals(Set.of(" S0C7"), LookupView.performSearchHeadless("S0C7").keySet());
		// No label matches X'99', so the search falls back to S0C4, the part before the hyphen,
		// and returns every S0C4 entry.
		assertEquals(Set.of(" S0C4", " S0C4-X'04'", " S0C4-X'11'"), LookupView.performSearchHeadless("S0C4-X'99'").keySet());
		// A query that matches nothing yields an empty map, not null.
		assertEquals(Map.of(), LookupView.performSearchHeadless("NO-SUCH"));
	}

	@Test
	public void searchPatternsTakeWildcardsIgnoreCaseAndParenthesesAndQuoteBadPatterns() {
		assertEquals(Set.of(" S0C1", " S0C4", " S0C4-X'04'", " S0C4-X'11'", " S0C7"), labels(root.search("*S0C*", true, true)));
		assertEquals(Set.of("0035S", "0037S"), labels(root.search("003%S", true, true)));
		// Because 0035S still matches, % can also stand for no character at all.
		assertEquals(Set.of("0035S"), labels(root.search("0035%S", true, true)));
		assertEquals(Set.of("-805"), labels(root.search("(-805)", true, true)));
		assertEquals(Set.of("GE"), labels(root.search("ge", true, true)));
		// A leading + would be a dangling quantifier in a regular expression, so this pattern must
		// be searched as literal text.
		assertEquals(Set.of("+100"), labels(root.search("+100", true, true)));
	}

	@Test
	public void parserMatchesTagsInAnyCaseAndDropsIdsWithoutAnUnderscore() throws Exception {
		Path file = Files.createTempFile("lookup", ".xml");
		Files.writeString(file, "<Data><ABENDS><Abend><Id>ABEND_SYS_S0C1</Id><DESCRIPTION>one</DESCRIPTION></Abend>"
				+ "<abend><id>S0C2</id><description>two</description></abend></ABENDS>"
				+ "<others><OTHER><ID>IMS_STATUS_GE</ID><Description>three</Description></OTHER></others></Data>", StandardCharsets.UTF_8);
		Map<String, Type> types = LookupDataParser.parseLookupData(root, file.toUri().toURL());
		// The file is deleted before the assertions run; parseLookupData returns the types it
		// built.
		Files.delete(file);
		// S0C2 has no underscore, so it is dropped even though its tags are valid.
		assertEquals(List.of("ABEND_SYS_S0C1"), types.get("ABENDS").getAllMessages().stream().map(Message::getId).toList());
		assertEquals("one", types.get("ABENDS").getChildren().get("SYS").getChildren().get("ABEND_SYS_S0C1").getText());
		assertEquals("three", types.get("OTHERS").getAllMessages().get(0).getText());
		// MESSAGES is still returned when the file holds no message elements.
		assertEquals(0, types.get("MESSAGES").getAllMessages().size());
	}
}
