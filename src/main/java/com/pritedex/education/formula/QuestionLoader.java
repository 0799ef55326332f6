/*
 * Reads the question asset into one string when constructed and parses it as a JSON array, which
 * QuizManager then indexes. Read and parse errors are only printed, so callers must cope with
 * getQuestions() returning null.
 */
package com.pritedex.education.formula;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public final class QuestionLoader {

	private JSONArray questions;

	public final JSONArray getQuestions() {
		return questions;
	}

	public QuestionLoader(final Context context) {
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream is = null;
		StringBuilder sb = null;

		try {
			is = context.getResources().getAssets().open("questions_formula1.json");
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			String line;
			sb = new StringBuilder();
			// readLine drops the line breaks; JSON treats breaks between tokens as whitespace, so
			// parsing is unaffected.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			// The reader, the stream reader and the stream are closed in that order, and one close
			// failure skips the rest.
			try {
				if (br != null) {
					br.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

		final String jsonString = sb.toString();
		try {
			// An empty file is reported like a parse error, and in both cases questions stays
			// null.
			if (jsonString.isEmpty()) {
				throw new RuntimeException("Wrong assets file");
			}
			questions = new JSONArray(jsonString);
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

}
