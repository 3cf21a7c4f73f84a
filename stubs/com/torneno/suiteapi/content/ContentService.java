// Stand-in for the host platform's ContentService: persists chosen columns of stored content.
package com.torneno.suiteapi.content;

import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.content.exceptions.DuplicateUuidException;
import com.torneno.suiteapi.content.exceptions.IllegalRecursionException;
import com.torneno.suiteapi.content.exceptions.InsufficientNameUniquenessException;
import com.torneno.suiteapi.content.exceptions.InvalidContentException;

public interface ContentService {
  void updateFields(Content content, Integer[] columns, int unique)
          throws InvalidContentException, PrivilegeException, DuplicateUuidException,
          IllegalRecursionException, InsufficientNameUniquenessException;
}
