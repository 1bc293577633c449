package com.sax.parser;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the outside SAX rule parser library: a namespace-aware SAX parse that calls each
 * rule whose path matches the current element, in the order the rules were given.
 */
public final class RuleParser {
    private final Rule[] rules;
    private volatile boolean stopped;

    public RuleParser(Rule[] rules) {
        this.rules = rules;
    }

    /** Ends a running parse; parse then returns. */
    public void stop() {
        stopped = true;
    }

    public void parse(InputStream in, Object userData) throws ParseException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(in, new Handler(userData));
        } catch (StopException e) {
            // stopped on request
        } catch (SAXException e) {
            throw new ParseException(e);
        } catch (ParserConfigurationException e) {
            throw new ParseException(e);
        }
    }

    private static String name(String uri, String localName) {
        return uri == null || uri.length() == 0 ? localName : "[" + uri + "]" + localName;
    }

    private static final class StopException extends SAXException {
    }

    private final class Handler extends DefaultHandler {
        private final Object userData;
        private final ArrayList<String> paths = new ArrayList<String>();
        private final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();

        Handler(Object userData) {
            this.userData = userData;
        }

        /** Like Android's parser, fetches no external DTD or entity: each reads as empty. */
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }

        private String path() {
            return paths.get(paths.size() - 1);
        }

        private void checkStopped() throws StopException {
            if (stopped) {
                throw new StopException();
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            checkStopped();
            String parent = paths.isEmpty() ? "" : path();
            paths.add(parent + "/" + name(uri, localName));
            texts.add(new StringBuilder());
            String path = path();
            for (Rule rule : rules) {
                if (!rule.path.equals(path)) {
                    continue;
                }
                if (rule.type == c.TAG) {
                    rule.a(true, userData);
                } else if (rule.type == c.ATTRIBUTE) {
                    for (int i = 0; i < rule.attributeNames.length; i++) {
                        String attribute = rule.attributeNames[i];
                        String value;
                        if (attribute.startsWith("[")) {
                            int end = attribute.indexOf(']');
                            value = attributes.getValue(attribute.substring(1, end), attribute.substring(end + 1));
                        } else {
                            value = attributes.getValue("", attribute);
                        }
                        rule.a(i, value, userData);
                    }
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (!texts.isEmpty()) {
                texts.get(texts.size() - 1).append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            checkStopped();
            String path = path();
            String text = texts.remove(texts.size() - 1).toString();
            if (!texts.isEmpty()) {
                texts.get(texts.size() - 1).append(text);
            }
            for (Rule rule : rules) {
                if (rule.type == c.CHARACTER && rule.path.equals(path)) {
                    rule.a(text, userData);
                }
            }
            for (Rule rule : rules) {
                if (rule.type == c.TAG && rule.path.equals(path)) {
                    rule.a(false, userData);
                }
            }
            paths.remove(paths.size() - 1);
        }
    }
}
